/*
 * Presenter contract for the filter screen: load the filters, open the service picker and save the
 * chosen fuel and service filters.
 */
package mvp

import by.st.a100.beans.fuel.FuelGrade
import by.st.a100.beans.fuel.ServiceGrade

interface FilterPresenter : Presenter<FilterView> {
    fun getFilters()
    fun pickServices(serviceGrades: Map<Int, ServiceGrade>)
    fun applyFilters(fuelGrades: Map<Int, FuelGrade>, serviceGrades: Map<Int, ServiceGrade>, coffeeChecked: Boolean)
}
