/*
 * Runs the payment request for ElraBexView. It calls the station service on an IO thread, delivers
 * the result on the main thread, and keeps the subscription so that dispose can drop it. Failures
 * are split by error code: one kind is shown as a payment error on the result screen, and the rest
 * go to the general error display.
 */
package elrabex

import by.st.a100.exceptions.NetworkException
import by.st.a100.network.services.StationService
import error.asNetworkException
import mvp.BasePresenter
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ElraBexPresenterImpl : BasePresenter<ElraBexView>(), ElraBexPresenter {
    /**
     * clear leaves the container usable, so makeElraBex still works after dispose.
     */
    private val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.clear()
    }

    override fun makeElraBex(aliasToken: String) {
        withView { view ->
            view.showProgress()
            // Every outcome below calls hideProgress, which pairs with the showProgress above.
            disposables.add(
                    StationService.createStationService()
                            .makeElraBex(aliasToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ elraBexResponse ->
                                view.hideProgress()
                                view.showPaymentSuccess(elraBexResponse)
                            }) { exception ->
                                val networkException = exception.asNetworkException()
                                // equals on a nullable receiver is Kotlin's safe equality, so a
                                // failure that asNetworkException turns into null falls through to
                                // the else branch.
                                if(networkException?.errorCode.equals(NetworkException.RECURRING_ERROR_CODE)) {
                                    view.hideProgress()
                                    view.showPaymentError(NetworkException(exception as HttpException))
                                } else {
                                    view.hideProgress()
                                    view.showError(exception)
                                }
                            }
            )
        }
    }
}
