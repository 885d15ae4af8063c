/*
 * Filters are fetched on an io thread and handled on the main thread, where showFilters fills the
 * view: fuel filters by type, coffee as its own switch, and the other services by their list
 * position. coffeeId is the only state shared between loading and saving, so applyFilters can send
 * coffee only after a load has succeeded. pickServices and applyFilters take the maps the view has
 * built up, keyed by the positions addServiceGrade gave it.
 */
package mvp

import app.menu.FuelType
import app.menu.ServiceKind
import by.st.a100.beans.filter.FilterBody
import by.st.a100.beans.filter.FilterResponse
import by.st.a100.beans.fuel.FuelGrade
import by.st.a100.beans.fuel.ServiceGrade
import by.st.a100.network.services.StationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the user's filters (GET client/getUserFilters) and saves the enabled ones (POST
 * client/useFilters). Coffee is the service named in ServiceKind.labels and has its own switch;
 * the other services are picked from a list, keyed by their position in it.
 */
class FilterPresenterImpl : BasePresenter<FilterView>(), FilterPresenter {
    /**
     * Set by showFilters. It stays null until a load succeeds, or when no service matches the
     * coffee labels; in both cases applyFilters sends no coffee id.
     */
    private var coffeeId: Int? = null

    override fun getFilters() {
        StationService.createStationService().getFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showFilters(it) }, { view?.handleError(it) })
    }

    private fun showFilters(response: FilterResponse) {
        // A response that arrives after the view has detached is dropped.
        val view = view ?: return
        for (filter in response.fuelFilters) {
            // Fuel filters whose name FuelType does not recognise are skipped: they are neither
            // added nor toggled.
            val type = FuelType.fromFilterName(filter.name) ?: continue
            view.addFuelGrade(FuelGrade(type, filter.id, filter.enable))
            when (type) {
                FuelType.FUEL_92 -> view.setAi92Enabled(filter.enable)
                FuelType.FUEL_95 -> view.setAi95Enabled(filter.enable)
                FuelType.FUEL_98 -> view.setAi98Enabled(filter.enable)
                FuelType.FUEL_DIESEL -> view.setDieselEnabled(filter.enable)
                FuelType.FUEL_GAS -> view.setGasEnabled(filter.enable)
                FuelType.FUEL_ADBLUE -> view.setAdblueEnabled(filter.enable)
            }
        }
        // Only the first matching service becomes coffee; any later match stays in the ordinary
        // service list.
        val coffee = response.serviceFilters.find { it.name in ServiceKind.labels }
        coffeeId = coffee?.id
        view.setCoffeeContainerVisible(coffee != null)
        view.setCoffeeChecked(coffee?.enable == true)
        // Identity comparison removes just that one entry, even if another filter equals it.
        val services = response.serviceFilters.filter { it !== coffee }
        // Positions are indices in this coffee-free list. For example, A (off), B (on) and C (on)
        // get positions 0, 1 and 2, and the checked list is [1, 2].
        services.forEachIndexed { i, it -> view.addServiceGrade(i, ServiceGrade(it.name, it.id, it.enable)) }
        view.showCheckedServices(services.indices.filter { services[it].enable })
    }

    override fun pickServices(serviceGrades: Map<Int, ServiceGrade>) {
        // Sorting by key puts the services back in position order, so picker index i is the
        // service added at position i.
        val grades = serviceGrades.toSortedMap().values.toList()
        view?.showServicePicker(ArrayList(grades.map { it.type }), ArrayList(grades.indices.filter { grades[it].enable }))
    }

    override fun applyFilters(fuelGrades: Map<Int, FuelGrade>, serviceGrades: Map<Int, ServiceGrade>, coffeeChecked: Boolean) {
        val ids = ArrayList<Int>()
        fuelGrades.values.filter { it.enable }.mapTo(ids) { it.id }
        serviceGrades.values.filter { it.enable }.mapTo(ids) { it.id }
        // The coffee id is added only when the switch is checked and an id was loaded.
        coffeeId?.takeIf { coffeeChecked }?.let { ids.add(it) }
        // The ids of all enabled fuels, then services, then coffee go out in one body; on success
        // the view finishes.
        StationService.createStationService().saveFilter(FilterBody(ids))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.finishWithResult() }, { view?.handleError(it) })
    }
}
