package payment2

import mvp.Presenter

/**
 * @see [PaymentPresenterImpl]
 */
interface PaymentPresenter : Presenter<PaymentView> {

    /**
     * refresh is passed unchanged to ProfileService.setNorviTecInfo.
     */
    fun loadNorviTec(refresh: Boolean)

    fun loadMeansOfPayment()
}
