/*
 * Binds a card by sending initialOperId through CardService off the main thread and reports the
 * outcome to the attached BindCardView on the main thread. The last subscription is held so
 * dispose can cancel it.
 */
package app.bindcard

import by.st.a100.beans.card.BindCardResponse
import by.st.a100.network.services.CardService
import io.reactivex.disposables.Disposable
import mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Презентер для привязки карты
 */
class BindCardPresenter : BasePresenter<BindCardView>(), BindCardPresenterContract {

    /**
     * Subscription
     */
    private var disposable: Disposable? = null

    override fun bindCard(initialOperId: Int) {
        // With no view attached, no request is made and no progress is shown.
        if (isViewAttached()) {
            getView().showProgress()

            disposable = CardService.createCardService()
                .bindCard(initialOperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindSuccess, this::onBindError)
        }
    }

    override fun dispose() {
        disposable?.dispose()
    }

    /**
     * Hides progress, shows the bound card, then navigates, all with the same response.
     */
    private fun onBindSuccess(bindCardResponse: BindCardResponse) {
        getView()?.hideProgress()
        getView()?.showCardBound(bindCardResponse)
        getView()?.navigateAfterBind(bindCardResponse)
    }

    private fun onBindError(error: Throwable) {
        getView()?.hideProgress()
        getView()?.showError(error)
    }
}
