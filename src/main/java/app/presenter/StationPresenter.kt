/*
 * Contract for the station screen: building drawer rows, handling row clicks and loading stations,
 * with an option to force a refresh.
 */
package app.presenter

import app.drawer.PageRenderer
import app.menu.NavigationItem
import mvp.Presenter

interface StationPresenter : Presenter<StationView> {
    fun getRows(): MutableList<PageRenderer>
    fun onRowClicked(row: NavigationItem)
    fun loadStations(refresh: Boolean)
}
