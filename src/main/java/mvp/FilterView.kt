/*
 * Operations the filter presenter drives on the screen: adding fuel and service grades, toggling
 * each fuel switch and the coffee switch, marking checked service positions, opening the picker,
 * and finishing or reporting an error.
 */
package mvp

import by.st.a100.beans.fuel.FuelGrade
import by.st.a100.beans.fuel.ServiceGrade

interface FilterView {
    fun addFuelGrade(fuelGrade: FuelGrade)
    fun addServiceGrade(position: Int, serviceGrade: ServiceGrade)
    fun setAi92Enabled(enabled: Boolean)
    fun setAi95Enabled(enabled: Boolean)
    fun setAi98Enabled(enabled: Boolean)
    fun setDieselEnabled(enabled: Boolean)
    fun setGasEnabled(enabled: Boolean)
    fun setAdblueEnabled(enabled: Boolean)
    fun setCoffeeContainerVisible(visible: Boolean)
    fun setCoffeeChecked(checked: Boolean)
    fun showCheckedServices(checkedPositions: List<Int>)
    fun showServicePicker(servicesText: ArrayList<String>, pickedServices: ArrayList<Int>)
    fun finishWithResult()
    fun handleError(ex: Throwable)
}
