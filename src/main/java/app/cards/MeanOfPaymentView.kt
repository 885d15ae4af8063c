/*
 * Callbacks the presenter drives, with separate show and hide progress pairs for the change
 * request and the unbind request.
 */
package app.cards

import ui.BaseView
import by.st.a100.beans.card.MeanOfPaymentListResponse

interface MeanOfPaymentView : BaseView {
    fun showMeansOfPayment(response: MeanOfPaymentListResponse)
    fun hideChangeProgress()
    fun hideUnbindProgress()
    fun showChangeProgress()
    fun showUnbindProgress()
}
