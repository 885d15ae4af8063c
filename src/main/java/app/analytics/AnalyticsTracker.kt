/*
 * Reports app events to the analytics backend and failures to Firebase Crashlytics. Public methods
 * collect device and app fields into a map, mostly from DeviceInfo and PreferenceStore, and pass
 * it to sendEvent. sendEvent turns the map into JSON and posts it without keeping the
 * subscription. logException decides between an analytics event and a Crashlytics record depending
 * on the kind of failure.
 */
package app.analytics

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.settings.PreferenceStore
import by.st.a100.A100Application
import by.st.a100.beans.analytic.SendBody
import by.st.a100.exceptions.NetworkException
import by.st.a100.network.services.AnalyticService
import app.auth.DeviceInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AnalyticsTracker {

    /**
     * Serializes the payload with Gson and sends it with its event name as a SendBody. The request
     * subscribes on the io scheduler, and the response or error is only written to the debug log
     * on the main thread.
     */
    private fun sendEvent(eventName: String, payload: Any) {
        val eventBody = GsonBuilder().create().toJson(payload)
        Log.d("__Analytics", eventBody)
        AnalyticService.createAnalyticService()
            .send(SendBody(eventBody, eventName))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> logEventSent(response) },
                { error -> logEventError(error) }
            )
    }

    private fun logEventSent(response: Any?) {
        Log.d("__Analytic", response.toString())
    }

    private fun logEventError(error: Throwable) {
        Log.d("__Analytic", error.toString())
    }

    private fun sendNonFatalError(networkException: NetworkException) {
        // Used for HTTP failures other than response parse errors; the error code and description
        // are read from the NetworkException.
        sendEvent("NON_FATAL_ERROR", mapOf(
            "version" to 5,
            "language" to DeviceInfo.getLocale(),
            "localTime" to DeviceInfo.getCurrentTime(),
            "androidVersion" to DeviceInfo.getSdkVersion(),
            "errorCode" to networkException.errorCode,
            "errorDescription" to networkException.errorDescription
        ))
    }

    /**
     * A null sslError is sent as "-", so the sslError key is always in the payload.
     */
    fun sendSslPaymentError(context: Context, sslError: Int?) {
        sendEvent("ERROR_SSL_PAYMENT_CARD_BIND", mapOf(
            "version" to 5,
            "androidVersion" to DeviceInfo.getSdkVersion(),
            "localTime" to DeviceInfo.getCurrentTime(),
            "browsers" to DeviceInfo.getInstalledBrowsers(context),
            "sslError" to (sslError ?: "-")
        ))
    }

    /**
     * Tags Crashlytics reports with the login and session id held by the running application
     * object, writing "-" for either one when it is null.
     */
    fun setCrashlyticsUser() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val app = A100Application.requireInstance()
        crashlytics.setUserId(app.login ?: "-")

        crashlytics.setCustomKey("sessionId", app.sessionId ?: "-")
    }

    /**
     * Unlike setCrashlyticsUser, this takes the login from PreferenceStore, and a blank stored
     * login becomes "-".
     */
    fun setCrashlyticsLoginState() {
        val login = PreferenceStore.login
        FirebaseCrashlytics.getInstance().setUserId(if (login.isBlank()) "-" else login)
    }

    /**
     * Builds the LOGIN event. Any probe that returns null, such as deviceId or nfcState, is sent
     * as "not allowed", and loginType is "unknown" when no login is stored.
     */
    @Throws(Settings.SettingNotFoundException::class)
    fun sendLoginEvent(context: Context) {
        val login = PreferenceStore.login
        val data = mapOf(
            "version" to 5,
            "language" to DeviceInfo.getLocale(),
            "localTime" to DeviceInfo.getCurrentTime(),
            "appVersion" to "1.24.10.31",
            "loginType" to if (login.isBlank()) "unknown" else PreferenceStore.loginType,
            "androidVersion" to DeviceInfo.getSdkVersion(),
            "androidId" to DeviceInfo.getAndroidId(context),
            "deviceName" to DeviceInfo.getDeviceModel(),
            "deviceId" to (DeviceInfo.getDeviceId(context) ?: "not allowed"),
            "isRooted" to DeviceInfo.getRootStatus(),
            "locationState" to (DeviceInfo.getLocationMode(context) ?: "not allowed"),
            "networkState" to (DeviceInfo.getNetworkState(context) ?: "not allowed"),
            "wifiState" to (DeviceInfo.getWifiState(context) ?: "not allowed"),
            "bluetoothState" to (DeviceInfo.getBluetoothState(context) ?: "not allowed"),
            "nfcState" to (DeviceInfo.getNfcState(context) ?: "not allowed"),
            "hardwareInfo" to DeviceInfo.getBoardInfo(),
            "screenInfo" to DeviceInfo.getScreenSize(context),
            "supportedFeatures" to DeviceInfo.getSystemFeatures(context),
            "googleServices" to DeviceInfo.getGoogleAppsFlags(context),
            "browsers" to DeviceInfo.getInstalledBrowsers(context)
        )
        sendEvent("LOGIN", data)
    }

    /**
     * An HttpException is wrapped in NetworkException so its error code can be read. A
     * RESPONSE_PARSE_ERROR is logged to Crashlytics with the raw response string and then
     * recorded; any other code goes to sendNonFatalError as an analytics event. Every other
     * throwable is logged by class name and message and then recorded.
     */
    fun logException(ex: Throwable) {
        if (ex is HttpException) {
            val networkException = NetworkException(ex)
            if ("RESPONSE_PARSE_ERROR" == networkException.errorCode) {
                FirebaseCrashlytics.getInstance().log("6, \"errorName\", " + ex.javaClass.simpleName)
                FirebaseCrashlytics.getInstance().log("6, \"errorCode\", " + networkException.errorCode)
                FirebaseCrashlytics.getInstance().log("6, \"errorMessage\", " + networkException.errorDescription)
                FirebaseCrashlytics.getInstance().log("6, \"responseString\", " + networkException.responseString)
                FirebaseCrashlytics.getInstance().recordException(ex)
            } else {
                sendNonFatalError(networkException)
            }
        } else {
            FirebaseCrashlytics.getInstance().log("6, \"errorName\", " + ex.javaClass.simpleName)
            FirebaseCrashlytics.getInstance().log("6, \"errorMessage\", " + ex.message)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
