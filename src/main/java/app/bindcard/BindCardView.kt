package app.bindcard

import by.st.a100.beans.card.BindCardResponse
import ui.BaseView

/**
 * View для привязки карты
 */
interface BindCardView : BaseView {

    /** Показать, что карта привязана
     * @param response ответ сервера
     */
    fun showCardBound(response: BindCardResponse)

    /**
     * Вызывается после успешной привязки карты
     */
    fun navigateAfterBind(response: BindCardResponse)
}
