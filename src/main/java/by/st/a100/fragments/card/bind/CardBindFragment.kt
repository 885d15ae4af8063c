/*
 * Hosts a card-binding web page in a WebView and links it to native screen features. On activity
 * creation the fragment registers a JavaScript bridge named HtmlOut, installs its WebView client,
 * unwraps the pre-bind data from its arguments and asks the presenter to bind with the initial
 * operation id. The BindCardView callbacks then store the bind response and load its authParam
 * address. The page calls back through the bridge to retitle the toolbar, show or hide a camera
 * action and report success, and card.io scan results are pushed into the page as JavaScript
 * calls.
 */
package by.st.a100.fragments.card.bind

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView

import app.fragment.BaseMvpFragment

import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.card.BindCardResponse
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.registration.norvitec.step1.NorviTecRegistrationStep1Fragment
import by.st.a100.view.ToolbarAction

import app.navigation.FragmentNavigator

import app.bindcard.BindCardPresenter
import app.bindcard.BindCardPresenterContract
import app.bindcard.BindCardView

import app.location.permission.LocationPermissionHelper

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import app.dialogs.CloseListener
import app.dialogs.SslErrorDialog
import app.dialogs.SslErrorType

import app.analytics.AnalyticsTracker

import org.parceler.Parcels

import jsbridge.ScannerJsArgs

class CardBindFragment : BaseMvpFragment<BindCardView, BindCardPresenterContract>(), BindCardView {
    /**
     * Unwrapped from the arguments in onActivityCreatedHook; only its initialOperId is read here.
     */
    private lateinit var preBindCardResponse: PreBindCardResponse
    /**
     * Assigned in showCardBound; the SSL error handler reads its authParam, so it must be set
     * before any SSL error is reported.
     */
    private lateinit var bindCardResponse: BindCardResponse

    @BindView(R.id.fcb_webview)
    lateinit var webView: WebView

    override fun createPresenter(): BindCardPresenterContract {
        return BindCardPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_card_bind
    }

    /**
     * The drawer is disabled only when the host is a HomeActivity; any other host just gets the
     * back-arrow toolbar.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)

        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)

        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.card_bind_toolbar_title)
        baseActivity.clearOptionMenu()
    }

    /**
     * The bridge and client are installed before the presenter is asked to bind, so they are in
     * place before navigateAfterBind can load any page.
     */
    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        addJavascriptBridge()
        setupWebView()

        // Throws if the fragment has no arguments; newInstance always writes this key.
        preBindCardResponse = Parcels.unwrap(arguments!!.getParcelable("PREBIND_CARD_INFO_EXTRA"))

        presenter.bindCard(preBindCardResponse.initialOperId)
    }

    /**
     * card.io is asked to require expiry, CVV and cardholder name, keep its confirmation and
     * manual-entry screens and hide its logo; onActivityResult below recognises the same request
     * code.
     */
    private fun launchCardScanner() {
        val scanIntent = Intent(activity, CardIOActivity::class.java)

        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)

        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)

        // 7382 is the card scanner request code
        activity!!.startActivityForResult(scanIntent, 7382)
    }

    /**
     * The bridge is added only on API 17 and later; on older versions no bridge exists and the
     * option menu is just cleared.
     */
    private fun addJavascriptBridge() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The scanner starts at once only when the helper returns true; on false the click
            // stops here, and onRequestPermissionsResult launches the scanner later if request 1
            // is granted.
            fun onScanClick(view: View) {
                if (!LocationPermissionHelper.requestPermission(this, Manifest.permission.CAMERA, R.string.permission_camera_required, 1)) {
                    return
                }

                launchCardScanner()
            }

            //@formatter:off
            val cameraScannerAction = ToolbarAction(iconRes = R.drawable.ic_camera, listener = { view -> onScanClick(view) })
            //@formatter:on

            webView.addJavascriptInterface(object : Any() {
                // Bridge methods run on a WebView background thread, so every UI change is posted
                // with runOnUiThread.
                @JavascriptInterface
                fun changeToolbarTitle(title: String) {
                    baseActivity.runOnUiThread { baseActivity.setToolbarTitle(title) }
                }

                // True adds the camera action; false clears the whole option menu, not just that
                // action.
                @JavascriptInterface
                fun showCardScanner(show: Boolean) {
                    baseActivity.runOnUiThread {
                        if (show) {
                            baseActivity.addActions(cameraScannerAction)
                        } else {
                            baseActivity.clearOptionMenu()
                        }
                    }
                }

                // A false report is ignored and the page stays open; only true closes the screen,
                // as the completion URL does.
                @JavascriptInterface
                fun isSuccessBindCard(success: Boolean) {
                    if (!success) return

                    baseActivity.runOnUiThread { closeAfterBind() }
                }
            }, "HtmlOut")
        } else {
            baseActivity.clearOptionMenu()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @SuppressLint("NewApi")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // After each load the HtmlOut methods are called with arguments from
                // ScannerJsArgs; API 17 and 18 use javascript: URLs because evaluateJavascript
                // exists only from API 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webView.loadUrl("javascript:window.HtmlOut.showCardScanner(" + ScannerJsArgs.showScannerArg() + ");")
                        webView.loadUrl("javascript:window.HtmlOut.changeToolbarTitle(" + ScannerJsArgs.changeTitleArg() + ");")
                        webView.loadUrl("javascript:window.HtmlOut.isSuccessBindCard(" + ScannerJsArgs.successArg() + ");")
                    } else {
                        webView.evaluateJavascript("window.HtmlOut.showCardScanner(" + ScannerJsArgs.showScannerArg() + ");", null)
                        webView.evaluateJavascript("window.HtmlOut.changeToolbarTitle(" + ScannerJsArgs.changeTitleArg() + ");", null)
                        webView.evaluateJavascript("window.HtmlOut.isSuccessBindCard(" + ScannerJsArgs.successArg() + ");", null)
                    }
                }

                // The progress shown in onPageStarted is hidden here only while the fragment is
                // visible.
                if (isVisible) {
                    onPageLoaded()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Clearing on each page start removes the previous page's camera action until the
                // new page asks for it again.
                baseActivity.runOnUiThread { baseActivity.clearOptionMenu() }

                showLoadingProgress()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)

                // The primary error code is logged before the dialog; a null error logs null.
                AnalyticsTracker.sendSslPaymentError(context!!, error?.primaryError)

                // Untrusted certificates get their own dialog type; every other SSL error is shown
                // as INVALID, both carrying the authParam address.
                if (error?.primaryError == SslError.SSL_UNTRUSTED) {
                    showBindError(SslErrorType.UNTRUSTED, bindCardResponse.authParam)
                } else {
                    showBindError(SslErrorType.INVALID, bindCardResponse.authParam)
                }
            }

            // Both overloads feed the same URL check; this one takes a request object on API 21
            // and later, the string one serves older versions.
            @TargetApi(21)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return shouldHandleUrl(request!!.url.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return shouldHandleUrl(url!!)
            }
        }
    }

    /**
     * A URL containing the completion address counts as a successful bind: the event is logged,
     * the screen closes as after a bind the page reports, and returning true stops the WebView from loading it.
     */
    private fun shouldHandleUrl(url: String): Boolean {
        if (url.contains(getString(R.string.card_bind_success_url))) {
            baseActivity.logEvent(Event.ADD_CART_COMPLETE)

            closeAfterBind()

            return true
        }

        return false
    }

    /**
     * Both branches pop the back stack; when FROM_REGISTER_LOYALTY_SCREEN is true the content
     * frame is then replaced with the first registration step.
     */
    private fun closeAfterBind() {
        val fromRegister = arguments!!.getBoolean("FROM_REGISTER_LOYALTY_SCREEN")
        if (!fromRegister) {
            hostFragmentManager.popBackStack()
        } else if (fromRegister) {
            hostFragmentManager.popBackStack()
            FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, NorviTecRegistrationStep1Fragment.newInstance(), NorviTecRegistrationStep1Fragment.tag)
        }
    }

    /**
     * Closing the dialog pops the back stack, so any SSL or TLS error dialog ends the binding
     * screen.
     */
    private fun showBindError(errorType: SslErrorType, url: String) {
        SslErrorDialog(context!!, errorType, url, object : CloseListener {
            override fun onClose() {
                hostFragmentManager.popBackStack()
            }
        }).show()
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String?): String? {
        // For example a'b becomes a\'b, so a quote in the cardholder name cannot end the
        // setCC_name argument early.
        return value?.replace("\\", "\\\\")?.replace("'", "\\'")
    }

    fun onPageLoaded() {
        hideProgress()
    }

    /**
     * Only stores the response for later SSL error dialogs; nothing is shown here.
     */
    override fun showCardBound(bindCardResponse: BindCardResponse) {
        this.bindCardResponse = bindCardResponse
    }

    override fun navigateAfterBind(bindCardResponse: BindCardResponse) {
        // Only API 19 and above load the authParam page; API 18 and below get the
        // TLS-not-supported dialog instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.loadUrl(bindCardResponse.authParam)
        } else {
            showBindError(SslErrorType.TLS_NOT_SUPPORTED, bindCardResponse.authParam)
        }
    }

    fun showLoadingProgress() {
        baseActivity.showProgress(R.string.dialog_payment_system_loading_progress)
    }

    /**
     * Only request code 7382 is handled here; every other code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7382) {
            // Without data or the scan result extra, the page is left unchanged.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)!!

                // One-digit months are zero-padded: 3 becomes "03", while 11 stays "11".
                val expiryMn = (if (scanResult.expiryMonth < 10) "0" else "") + scanResult.expiryMonth

                webView.loadUrl("javascript:setCC_pan('" + scanResult.cardNumber + "')")
                webView.loadUrl("javascript:setCC_name('" + escapeJsString(scanResult.cardholderName) + "')")
                webView.loadUrl("javascript:setCC_cvv('" + scanResult.cvv + "')")
                // The year is cut to two digits, so 2027 is passed as 27 after the padded month.
                webView.loadUrl("javascript:setCC_expire('" + expiryMn + "', '" + scanResult.expiryYear % 100 + "')")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Matches the request code given to the permission helper in onScanClick.
        if (requestCode == 1) {
            // An empty result array counts as denied and shows the camera-unavailable message.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCardScanner()
            } else {
                showMessage(R.string.permission_camera_unavailable)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The presenter is disposed on every stop, before the base class handles it.
     */
    override fun onStop() {
        presenter.dispose()

        super.onStop()
    }

    companion object {
        val tag: String = CardBindFragment::class.java.simpleName

        /**
         * Parceler wraps the pre-bind response so it fits in the Bundle; both keys written here
         * are the ones onActivityCreatedHook and closeAfterBind read back.
         */
        fun newInstance(preBindCardResponse: PreBindCardResponse, fromRegister: Boolean): CardBindFragment {
            val args = Bundle()
            args.putParcelable("PREBIND_CARD_INFO_EXTRA", Parcels.wrap(preBindCardResponse))
            args.putBoolean("FROM_REGISTER_LOYALTY_SCREEN", fromRegister)

            val cardBindFragment = CardBindFragment()
            cardBindFragment.arguments = args

            return cardBindFragment
        }
    }
}
