package app.bindcard

import mvp.Presenter

/**
 * Контракт для presenter привязки карты
 */
interface BindCardPresenterContract : Presenter<BindCardView> {

    /**
     * Привязать карту
     */
    fun bindCard(initialOperId: Int)

    /**
     * Убить подписки
     */
    fun dispose()
}
