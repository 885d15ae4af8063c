package app.history

import mvp.Presenter

/**
 * Operations the cheque screen calls on its presenter: start paging and reload everything.
 */
interface ChequesPresenterContract : Presenter<ChequesView> {
    fun loadAt(index: Int)
    fun invalidateData()
}
