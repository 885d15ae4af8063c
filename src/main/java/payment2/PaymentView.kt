/*
 * View contract adding payment-method list and empty-state displays.
 */
package payment2

import ui.BaseView

interface PaymentView : BaseView {

    fun showPaymentMethods()

    fun showEmptyState()
}
