/*
 * Fetches the dispenser of a tapped pump from the server. The request runs on an io thread, and
 * its answer or error reaches the view on the main thread. Progress is shown before the request
 * and hidden in both outcomes. The pump number is passed on with the dispenser so the payment
 * screen gets both.
 */
package app.pumps

import by.st.a100.beans.dispencer.Pump
import by.st.a100.network.services.StationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter

/**
 * Asks the server which nozzle, fuel and price the tapped pump has.
 */
class PumpsPagePresenter : BasePresenter<PumpsPageView>() {

    fun getDispenser(pump: Pump) {
        withView {
            it.showProgress()
            StationService.createStationService()
                    .getDispenser(pump.number, pump.stationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ dispenser ->
                        view?.hideProgress()
                        view?.showDispenser(dispenser, pump.number)
                    }, { e ->
                        view?.hideProgress()
                        view?.showError(e)
                    })
        }
    }
}
