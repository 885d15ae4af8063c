/*
 * Presenter for the NorviTec card screen. It either fetches card info or links a card through
 * ProfileService, running the call on the io scheduler and delivering results on the main thread.
 * Both methods do nothing unless a view is attached; otherwise they show progress and, on success,
 * show the response. Errors go through asNetworkException. LOYAL_CARD_LINK_ERROR_CODE means a link
 * error when fetching, but a linked card when linking, and in that case event 11 is also posted on
 * RxEventBus. Only the link call's Disposable is kept.
 */
package norvitec

import app.navigation.RxEventBus
import by.st.a100.network.services.ProfileService
import by.st.a100.exceptions.NetworkException
import error.asNetworkException
import mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NorviTecPresenterImpl : BasePresenter<NorviTecView>(), NorviTecPresenter {
    /**
     * Holds the Disposable from the latest loadNorviTec call; each call replaces it.
     */
    private var subscription: Disposable? = null


    override fun requestNorviTec() {
        // With no view attached, no request is made. Callbacks reach the view only through view?.,
        // so they do nothing while the view is null.
        if (isViewAttached) {
            view?.showProgress()
            ProfileService.createProfileService().getNorviTecInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        view?.showNorviTec(response)
                        view?.hideProgress()
                    }, { throwable ->
                        val networkException = throwable.asNetworkException()
                        // A throwable that maps to null, or one with no code, is compared as an
                        // empty string.
                        val errorCode = networkException?.errorCode ?: ""
                        if (errorCode == NetworkException.LOYAL_CARD_LINK_ERROR_CODE) {
                            // A card-link failure gets its own message instead of the generic
                            // error.
                            view?.showNorviTecLinkError()
                            view?.hideProgress()
                        } else {
                            view?.hideProgress()
                            view?.showError(throwable)
                        }
                    })
        }
    }

    override fun loadNorviTec(requestNewCard: Boolean) {
        if (isViewAttached) {
            view?.showProgress()
            // requestNewCard is passed straight to setNorviTecInfo.
            subscription =
                    ProfileService.createProfileService().setNorviTecInfo(requestNewCard)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                view?.showNorviTec(response)
                                view?.hideProgress()
                            }, { throwable ->
                                val networkException = throwable.asNetworkException()
                                val errorCode = networkException?.errorCode ?: ""
                                // Here the same code as in requestNorviTec is treated as the card
                                // being linked, not as a failure.
                                if (errorCode == NetworkException.LOYAL_CARD_LINK_ERROR_CODE) {
                                    // Posts true under event id 11 before updating the view, so
                                    // subscribers to that event are told at once.
                                    RxEventBus.post(11, true)
                                    view?.showNorviTecLinked()
                                    view?.hideProgress()
                                } else {
                                    view?.hideProgress()
                                    view?.showError(throwable)
                                }
                            })
        }
    }

}
