/*
 * Drives the profile screen: each public method, when a view is attached, starts a network call
 * that runs on the io scheduler and answers the view on the main thread. All subscriptions share
 * one CompositeDisposable. A locale change is shown before the server replies and is rolled back
 * on rejection or error.
 */
package profile

import by.st.a100.A100Application
import by.st.a100.beans.authorization.LogoutResponse
import by.st.a100.beans.common.StatusResponse
import by.st.a100.beans.profile.LocaleBody
import by.st.a100.beans.profile.ProfileResponse
import by.st.a100.network.services.AuthorizationService
import by.st.a100.network.services.ProfileService
import mvp.BasePresenter
import app.settings.AppLanguage
import app.settings.PreferenceStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfilePresenterImpl : BasePresenter<ProfileView>(), ProfilePresenter {
    /**
     * Only cleared, never disposed, so it keeps accepting subscriptions after a view is attached
     * again.
     */
    private val disposables = CompositeDisposable()


    private fun onLocaleChangeResponse(view: ProfileView, newLocale: AppLanguage, oldAppLocale: AppLanguage, response: StatusResponse) {

        // An empty message means the server accepted the new locale
        if(response.message == "") {
            view.commitLocale(newLocale)
            view.hideProgress()
        } else {
            // Any non-empty message rolls the view back to the locale read before the request.
            view.applyLocale(oldAppLocale)
            view.hideProgress()
            view.showLocaleError()
        }


    }

    /**
     * Any request error takes the same rollback path as a rejected response.
     */
    private fun onLocaleChangeError(view: ProfileView, oldAppLocale: AppLanguage, e: Throwable?) {
        view.applyLocale(oldAppLocale)
        view.hideProgress()
        view.showLocaleError()
    }

    private fun ProfileView.onLogoutSuccess(response: LogoutResponse) {
        A100Application.requireInstance().redirectToLogin()
    }


    private fun ProfileView.onLogoutError(e: Throwable) {
        showError(e)
    }

    override fun setLocale(locale: AppLanguage) {
        // Read before applyLocale runs, giving the locale to restore if the server rejects the
        // change or the call fails.
        val oldAppLocale = PreferenceStore.appLanguage
        view?.run {
            // The locale is applied at once and rolled back if the server does not accept it
            applyLocale(locale)
            showProgress()
            // Despite the order, subscribeOn runs the request on io and observeOn delivers results
            // on the main thread.
            disposables.add(
                    ProfileService.createProfileService().setLocale(LocaleBody(locale.code)).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { response -> onLocaleChangeResponse(this, locale, oldAppLocale, response)},
                                { e -> onLocaleChangeError(this,oldAppLocale, e)}
                        ))
        }
    }


    override fun logout() {
        view?.run {
            // The stored email is cleared before the request, so it stays empty even if logout
            // fails.
            PreferenceStore.email = ""
            disposables.add(AuthorizationService.createAuthorizationService().logout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({response -> onLogoutSuccess(response)},
                            {e -> onLogoutError(e)}
                    )
            )
        }
    }

    override fun detachView() {
        // Clearing first disposes pending requests, so no callback reaches a view that is being
        // detached.
        disposables.clear()
        super.detachView()
    }

    private fun ProfileView.onProfileLoaded(response: ProfileResponse) {
        PreferenceStore.apply {
            tankSize = response.fullTankVolume
            // Email is overwritten only when the response has one, while tankSize is always
            // replaced.
            response.email?.let { email = it }
        }
        showProfile(response)
        hideLoading()
    }

    private fun ProfileView.onProfileError(e: Throwable) {
        hideLoading()
        showError(e)
    }

    override fun loadProfile() {
        view?.run {
            hideError()
            showLoading()
            disposables.add(
                    ProfileService.createProfileService().getProfile()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response -> onProfileLoaded(response) },
                                    { e -> onProfileError(e) }
                            )
            )
        }
    }
}
