/*
 * Runs the fingerprint fast-entry screen: once the activity is created it shows the stored phone
 * number, checks the lock screen, enrolled fingerprints and permission, then wraps a cipher bound
 * to a new Keystore key in a FingerprintAuthenticator. The authenticator is started in onStart,
 * cancelled in onStop, and reports back through the FingerprintCallback methods. A success resets
 * the attempt counter and logs in with the stored login and password, copies session data into the
 * application, registers the Firebase token and opens the home screen. Failures are counted in
 * PreferenceStore, and the third one switches fast login back to LOGIN_PASS and opens the login
 * screen.
 */
package by.st.a100.fragments.authorization.fast.touch

import app.analytics.AnalyticsTracker
import android.Manifest
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.fragment.BaseFragment
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.authorization.FirebaseTokenBody
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.common.StatusResponse
import by.st.a100.beans.enums.Event
import by.st.a100.enum_.LoginType
import by.st.a100.network.services.AuthorizationService
import com.google.firebase.messaging.FirebaseMessaging
import fingerprint.FingerprintAuthenticator
import fingerprint.FingerprintCallback
import app.format.formatBelarusPhone
import io.reactivex.Observable
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import app.location.permission.LocationPermissionHelper
import io.reactivex.schedulers.Schedulers
import app.settings.PreferenceStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.util3.ViewUtils

class TouchIdFragment : BaseFragment(), FingerprintCallback {

	@BindView(R.id.ffeti_phone_number) lateinit var phoneNumber: TextView
	@BindView(R.id.ffeti_error_message) lateinit var touchIdMessage: TextView
	@BindView(R.id.ffeti_back_to_login) lateinit var backToLogin: TextView


	/**
	 * Stays null until startFingerprintAuth passes every check, so the safe calls in onStart,
	 * onStop and the cancel paths do nothing before then.
	 */
	private var fingerprintAuthenticator: FingerprintAuthenticator? = null

	/**
	 * Returns the helper's result for USE_FINGERPRINT with request code 124;
	 * onRequestPermissionsResult matches that same code to rerun the checks.
	 */
	@TargetApi(23)
	private fun hasFingerprintPermission(): Boolean =
		LocationPermissionHelper.requestPermission(this, Manifest.permission.USE_FINGERPRINT, R.string.fast_entry_touch_id_hasnt_permissions, 124)

	/**
	 * Generates an AES/CBC/PKCS7 key under a fixed alias in AndroidKeyStore that requires user
	 * authentication, so the encrypt-mode cipher wrapped in the CryptoObject is tied to a
	 * fingerprint match.
	 */
	@TargetApi(23)
	private fun createCryptoObject(): FingerprintManager.CryptoObject {

		val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
			load(null)
		}
		val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

		// Set the alias of the entry in Android KeyStore where the key
		// will appear and the constrains (purposes) in the constructor of the Builder.
		val builder = KeyGenParameterSpec.Builder("A100FingerprintTokenKey",
		                                          KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
			.setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
		keyGenerator.init(builder.build())

		val key: SecretKey = keyGenerator.generateKey()
		val cipher = Cipher.getInstance("AES/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")
		keyStore.load(null)

		cipher.init(Cipher.ENCRYPT_MODE, key)
		return FingerprintManager.CryptoObject(cipher)
	}

	@TargetApi(23)
	private fun startFingerprintAuth() {
		val fingerprintManager = context!!.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
		val keyguardManager = context!!.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
		// The branches are tried in order and only the first failing one acts; for example, a
		// device without a secure lock screen shows only the keyguard error, even if no
		// fingerprints are enrolled either.
		when {
			!fingerprintManager.isHardwareDetected -> onHardwareUnavailable()
			!keyguardManager.isKeyguardSecure -> showKeyguardError()
			!fingerprintManager.hasEnrolledFingerprints() -> showNotEnrolledError()
			!hasFingerprintPermission() -> showNoPermissionError()
			else -> try {
				val cryptoObject = createCryptoObject()
				// When TOUCH_ID is already saved the screen prompts for login; otherwise it shows
				// the confirm message and saves TOUCH_ID before the first scan, which also turns
				// on attempt counting in onFailed.
				if (PreferenceStore.loginType == LoginType.TOUCH_ID) {
					showLoginInitMessage()
				} else {
					showConfirmMessage()
					PreferenceStore.saveFastLogin(LoginType.TOUCH_ID)
				}
				backToLogin.visibility = View.VISIBLE
				ViewUtils.setUnderlinedText(backToLogin, getString(R.string.fast_entry_go_to_login))
				// Only created here; scanning begins when onStart calls start on it.
				fingerprintAuthenticator = FingerprintAuthenticator(context!!, fingerprintManager, cryptoObject, this)
			} catch (e: Exception) {
				showErrorMessage(e.message)
			}
		}
	}

	private fun onHardwareUnavailable() {

	}

	private fun showNotEnrolledError() {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_hasnt_enrolled_fingerprints)
	}

	private fun showNoPermissionError() {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_hasnt_permissions)
	}

	private fun showKeyguardError() {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_keyguard_need_to_enable)
	}

	private fun showLoginInitMessage() {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorLightStrongText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_login_init)
	}

	private fun showConfirmMessage() {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorGreenText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_saved_and_now_confirm_message)
	}

	/**
	 * Uses the context handed in by the callback rather than the fragment's own.
	 */
	private fun showWrongMessage(context: Context) {
		touchIdMessage.setTextColor(ContextCompat.getColor(context, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_wrong)
	}

	/**
	 * A null exception message is shown as UNKNOWN_ERROR.
	 */
	private fun showErrorMessage(message: String?) {
		touchIdMessage.setTextColor(ContextCompat.getColor(context!!, R.color.colorRedText))
		touchIdMessage.text = message ?: "UNKNOWN_ERROR"
	}

	/**
	 * Stops the scanner before starting the network login.
	 */
	private fun onTouchIdConfirmed(context: Context) {
		fingerprintAuthenticator?.cancel()
		touchIdMessage.setTextColor(ContextCompat.getColor(context, R.color.colorGreenText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_correct)
		loginWithFingerprint()
	}

	/**
	 * Reached from onFailed after LOGIN_PASS has already been saved, so the login screen it opens
	 * is the password path.
	 */
	private fun onTouchIdBlocked(context: Context) {
		fingerprintAuthenticator?.cancel()
		touchIdMessage.setTextColor(ContextCompat.getColor(context, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_blocked)
		showMessage(R.string.fast_entry_touch_id_blocked)
		openLoginScreen()
	}

	/**
	 * Resetting the counter gives the next run a fresh set of three tries.
	 */
	override fun onSucceeded(context: Context, result: FingerprintManager.AuthenticationResult?) {
		PreferenceStore.apply { loginAttemptsCount = 0 }
		onTouchIdConfirmed(context)
	}

	override fun onError(context: Context, sequence: CharSequence?) {
		touchIdMessage.setTextColor(ContextCompat.getColor(context, R.color.colorRedText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_auth_error, sequence ?: "UNKNOWN_ERROR")
	}

	/**
	 * With LOGIN_PASS saved, failures are not counted. Otherwise each failure adds one: counts 1
	 * and 2 show the wrong-finger message, and the third makes 3, which is not below 3, so fast
	 * login falls back to LOGIN_PASS and the screen blocks.
	 */
	override fun onFailed(context: Context) {
		if (PreferenceStore.loginType == LoginType.LOGIN_PASS) {
			showWrongMessage(context)
		} else {
			PreferenceStore.apply { loginAttemptsCount += 1 }
			if (PreferenceStore.loginAttemptsCount < 3) {
				showWrongMessage(context)
			} else {
				PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)
				onTouchIdBlocked(context)
			}
		}
	}

	/**
	 * Help hints reuse the error format string but in the neutral colour, with UNKNOWN_HELP when
	 * no text is given.
	 */
	override fun onHelp(context: Context, sequence: CharSequence?) {
		touchIdMessage.setTextColor(ContextCompat.getColor(context, R.color.colorLightStrongText))
		touchIdMessage.text = getString(R.string.fast_entry_touch_id_auth_error, sequence ?: "UNKNOWN_HELP")
	}

	/** The login in flight; disposed with the view, so no result reaches a detached fragment. */
	private var loginDisposable: Disposable? = null

	/**
	 * Logs in with the stored credentials; flatMap copies the session id, login and acceptance
	 * flags into the application before the token registration runs. The success handler only runs
	 * once registration emits, and an error from either request hides progress and shows the
	 * error. Both handlers run on the main thread because of observeOn.
	 */
	private fun loginWithFingerprint() {
		showProgress()
		loginDisposable = AuthorizationService.createAuthorizationService().login(LoginBody(PreferenceStore.login, PreferenceStore.password))
			.flatMap {
				val application = A100Application.requireInstance()
				application.sessionId = it.sessionId
				application.login = PreferenceStore.login
				application.contractOfferAccepted = it.contractOffer
				application.privacyPolicyAccepted = it.privacyPolicy
				createFcmTokenRegistration()
			}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe({

				AnalyticsTracker.sendLoginEvent(context!!)
				AnalyticsTracker.setCrashlyticsUser()

				baseActivity.logEvent(Event.ENTER)
				hideProgress()
				startActivity(HomeActivity.createIntent(context!!))
			}, {
				hideProgress()
				showError(it)
			})
	}

	// Sends the current Firebase token to the server once it is available, an empty one if it can't be had
	private fun createFcmTokenRegistration(): Observable<StatusResponse> =
		Observable.create<String> { emitter -> FirebaseMessaging.getInstance().token.addOnSuccessListener { emitter.onNext(it) }.addOnFailureListener { emitter.onNext("") } }
			.flatMap {
				// Each token emitted sends one setFirebaseToken request, subscribed on the io
				// scheduler itself.
				AuthorizationService.createAuthorizationService().setFirebaseToken(FirebaseTokenBody(it))
					.subscribeOn(Schedulers.io())
			}

	private fun openLoginScreen() {
		startActivity(LoginActivity.createIntent(context!!))
	}

	/**
	 * Cancels scanning and saves LOGIN_PASS, so onFailed stops counting attempts and onBackPressed
	 * no longer finishes the activity.
	 */
	@OnClick(R.id.ffeti_back_to_login)
	fun onBackToLoginClick() {
		fingerprintAuthenticator?.cancel()
		PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)
		openLoginScreen()
	}

	override fun onViewReady() {
	}

	override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
		super.onActivityCreatedHook(savedInstanceState)
		// The stored login is formatted as a phone number before it is inserted into the label.
		phoneNumber.text = getString(R.string.fast_entry_login, formatBelarusPhone(PreferenceStore.login))
		// The checks start only after the views are bound, because every outcome writes to
		// touchIdMessage.
		startFingerprintAuth()
	}

	override fun onBackPressed(): Boolean {
		// When TOUCH_ID is saved, back closes the whole activity and reports false; otherwise the
		// base class decides what back does.
		return if (PreferenceStore.loginType == LoginType.TOUCH_ID) {
			baseActivity.finish()
			false
		} else
			super.onBackPressed()
	}

	override fun onDestroyView() {
		// Disposing here drops a pending login result before the views it updates are released.
		loginDisposable?.dispose()
		super.onDestroyView()
	}

	/**
	 * An empty grantResults array counts as a denial; a granted first result reruns the full check
	 * chain from the start.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		when (requestCode) {
			124 -> {
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startFingerprintAuth()
				} else
					showMessage(R.string.permission_fingerprint_unavailable)
			}
			else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	override fun onStart() {
		super.onStart()
		// Paired with the cancel in onStop, so scanning runs only while the fragment is started.
		fingerprintAuthenticator?.start()
	}

	override fun onStop() {
		fingerprintAuthenticator?.cancel()
		super.onStop()
	}

	override fun getLayoutResId() = R.layout.fragment_fast_entry_touch_id

	companion object {
		/**
		 * The public tag property exposes the simple class name.
		 */
		private val TAG = TouchIdFragment::class.java.simpleName
		val tag: String get() = TAG

		fun newInstance() = TouchIdFragment()
	}
}
