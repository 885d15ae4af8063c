/*
 * View contract adding an empty-state screen to BaseView for the means of payment.
 */
package app.payment4

import ui.BaseView

interface MeanOfPaymentView : BaseView {
    fun showEmptyState()
}
