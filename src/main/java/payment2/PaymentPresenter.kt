package payment2

import mvp.Presenter

/**
 * @see [PaymentPresenterImpl]
 */
interface PaymentPresenter : Presenter<PaymentView> {

    /**
     * refresh is passed unchanged to ProfileService.norviTecInfo2.
     */
    fun loadNorviTec(refresh: Boolean)

    fun loadMeansOfPayment()
}
