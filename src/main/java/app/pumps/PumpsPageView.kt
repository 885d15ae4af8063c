/*
 * Receives the dispenser found for the tapped pump, together with its number.
 */
package app.pumps

import by.st.a100.beans.station.DispenserResponse
import ui.BaseView

interface PumpsPageView : BaseView {
    fun showDispenser(dispenser: DispenserResponse, pumpNumber: Int)
}
