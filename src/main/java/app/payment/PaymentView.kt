package app.payment

import by.st.a100.beans.cheque.RefillCheque
import ui.BaseView

/**
 * Контракт для взаимодействия [PaymentPresenter] с экраном оплаты
 */
interface PaymentView : BaseView {

    /**
     * Выводит диалоговое окно с чеком об успешной транзакции
     *
     * @param cheque возвращённый с сервера чек об оплате
     */
    fun showCheque(cheque: RefillCheque)

    /**
     * Сбрасывает заполненные поля формы после успешной оплаты
     */
    fun resetForm()
}
