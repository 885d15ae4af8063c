package app.payment

import mvp.Presenter

/**
 * Контракт для представителя экрана с оплатой через карту
 *
 * @see PaymentPresenterImpl
 */
interface PaymentPresenter : Presenter<PaymentView> {

    /**
     * Выполняет оплату, используя сохранённую на сервере карту
     *
     * @param aliasToken сохранённый сервером ключ для оплаты с привязанной к нему картой
     */
    fun payByAlias(aliasToken: String)
}
