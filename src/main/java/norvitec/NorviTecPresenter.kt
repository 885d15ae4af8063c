package norvitec

import mvp.Presenter

interface NorviTecPresenter : Presenter<NorviTecView> {
    /**
     * Fetches the current card info only; loadNorviTec is the call that links a card.
     */
    fun requestNorviTec()
    fun loadNorviTec(requestNewCard: Boolean)
}
