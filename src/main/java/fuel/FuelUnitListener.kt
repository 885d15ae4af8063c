/*
 * Callback that receives a fuel unit type together with a new price.
 */
package fuel

import by.st.a100.beans.enums.FuelUnitType

interface FuelUnitListener {
    fun onFuelUnitChanged(unitType: FuelUnitType, newPrice: Double)
}
