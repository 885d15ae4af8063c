/*
 * View side of the means-of-payment screen: receives the loaded list and toggles progress.
 */
package app.payments.means

import by.st.a100.beans.card.MeanOfPaymentListResponse
import ui.BaseView

interface MeansOfPaymentView : BaseView {
    fun showMeansOfPayment(response: MeanOfPaymentListResponse)
    override fun showProgress()
    override fun hideProgress()
}
