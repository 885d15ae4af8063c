package elrabex

import by.st.a100.exceptions.NetworkException
import by.st.a100.network.services.StationService
import error.asNetworkException
import mvp.BasePresenter
import retrofit2.HttpException

class ElraBexPresenterImpl : BasePresenter<ElraBexView>(), ElraBexPresenter {
    /**
     * Holds the payment subscription so that dispose() can release it when the view is destroyed.
     */
    private val disposables = m9.a_2()

    override fun dispose() {
        disposables.dispose()
    }

    override fun makeElraBex(aliasToken: String) {
        doForView { view ->
            view.showProgress()
            // Every outcome below calls hideLoading, which pairs with the showProgress above.
            disposables.a(
                    StationService.provider
                            .stationService
                            .makeElraBex(aliasToken)
                            .subscribeOn(ea.a_2.c())
                            .observeOn(l9.a_2.a())
                            .subscribe({ elraBexResponse ->
                                view.hideLoading()
                                view.showPaymentSuccess(elraBexResponse)
                            }) { exception ->
                                val networkException = asNetworkException(exception)
                                // Only the RECURRING_ERROR code goes to the payment error screen.
                                // Any other failure, including a null networkException, goes to
                                // the generic showError.
                                if(networkException?.errorCode.equals("RECURRING_ERROR")) {
                                    view.hideLoading()
                                    view.showPaymentError(NetworkException(exception as HttpException))
                                } else {
                                    view.hideLoading()
                                    view.showError(exception)
                                }
                            }
            )
        }
    }
}
