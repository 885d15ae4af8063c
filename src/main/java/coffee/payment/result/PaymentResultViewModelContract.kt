/*
 * Contract that adds nothing to Presenter over Any.
 */
package coffee.payment.result

import mvp.Presenter

interface PaymentResultViewModelContract : Presenter<Any>
