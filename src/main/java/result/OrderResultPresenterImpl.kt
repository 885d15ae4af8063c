/*
 * Adds nothing beyond the view holding that BasePresenter provides.
 */
package result

import mvp.BasePresenter

class OrderResultPresenterImpl : BasePresenter<Any?>(), OrderResultPresenter
