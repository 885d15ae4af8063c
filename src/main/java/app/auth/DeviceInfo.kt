/*
 * Collects facts about the device and its environment as strings, integers and bit masks, each
 * read on its own from Build constants, system services, the package manager or secure settings.
 * The object keeps no state, so the methods can be called in any order and each call reads fresh
 * values. Methods that need a permission check it first and return null when it is not granted, so
 * a caller can tell a missing permission apart from a reported state such as an absent adapter.
 * The mask methods OR fixed powers of two, so a result can be decoded bit by bit.
 */
package app.auth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.ContentValues.TAG
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.nfc.NfcManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.WindowManager
import app.format2.formatDate
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

object DeviceInfo
{

	fun getAndroidId(context: Context): String {
		// Going through applicationContext means the resolver does not depend on which component
		// passed the context.
		val id = android.provider.Settings.Secure.getString(context.applicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
		// A null setting becomes the literal "unknown", so callers always get a non-null string.
		return id ?: "unknown"
	}

	fun getBoardInfo(): String {
		// Before API 21 only the two legacy ABI fields exist, so the list is built from them
		// instead of the array.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			"Board ${Build.BOARD}, supported CPU ABIs: ${Arrays.toString(Build.SUPPORTED_ABIS)}"
		}
		else {
			"Board ${Build.BOARD}, supported CPU ABIs: [${Build.CPU_ABI}, ${Build.CPU_ABI2}]"
		}
	}

	/** Возвращает состояние Bluetooth в виде строки,
	"BLUETOOTH_MISSING", если адаптера нет,
	null — нет разрешения BLUETOOTH
	 */
	@SuppressLint("MissingPermission")
	fun getBluetoothState(context: Context): String? {

		// checkCallingOrSelfPermission also checks the IPC caller during a binder call, not only
		// this app.
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
			@Suppress("DEPRECATION")
			val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
			// Three outcomes: null means no permission, "BLUETOOTH_MISSING" means no adapter,
			// anything else is a state name; an unlisted state keeps its number, e.g.
			// "BLUETOOTH_UNKNOWN (state 42)".
			return if (bluetoothAdapter != null) {
				when (val state = bluetoothAdapter.state) {
					BluetoothAdapter.STATE_TURNING_ON -> "BLUETOOTH_TURNING_ON"
					BluetoothAdapter.STATE_ON -> "BLUETOOTH_ON"
					BluetoothAdapter.STATE_TURNING_OFF -> "BLUETOOTH_TURNING_OFF"
					BluetoothAdapter.STATE_OFF -> "BLUETOOTH_OFF"
					else -> "BLUETOOTH_UNKNOWN (state $state)"
				}
			}
			else "BLUETOOTH_MISSING"
		}
		else return null
	}

	fun getDeviceModel(): String {

		val deviceModel = Build.MODEL
		val manufacturer = Build.MANUFACTURER
		val product = Build.PRODUCT

		// The startsWith test is case-sensitive and stops the manufacturer from being printed
		// twice. For manufacturer "acme", model "X1" and product "x1_eu" the result is "Acme X1
		// (x1_eu)", while model "acme X1" gives "Acme X1 (x1_eu)".
		@Suppress("DEPRECATION")
		return if (deviceModel.startsWith(manufacturer)) {
			"${deviceModel.capitalize()} ($product)"
		}
		else {
			"${manufacturer.capitalize()} $deviceModel ($product)"
		}
	}

	/** Битовая маска установленных приложений Google:
	 * 1 — Google Maps, 2 — Google Services Framework, 4 — Google TTS */

	fun getGoogleAppsFlags(context: Context): Long {

		val packageManager = context.packageManager
		val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
		// Only package names starting with "com.google" are kept; the exact-name checks below then
		// look within that shorter list.
		val requiredPackages = installedApplications
				.filter { app -> app.packageName.startsWith("com.google") }
				.map { app -> app.packageName }

		// Each package sets its own bit, so all three present gives 1 or 2 or 4 = 7, and none
		// gives 0.
		var flags = 0L

		if (requiredPackages.contains("com.google.android.apps.maps")) flags = flags or 1
		if (requiredPackages.contains("com.google.android.gsf")) flags = flags or 2
		if (requiredPackages.contains("com.google.android.tts")) flags = flags or 4

		return flags
	}

	fun getInstalledBrowsers(context: Context): Long {

		val packageManager = context.packageManager
		val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
		val apps =  installedApplications.map { app -> app.packageName }

		// Bits 1 to 128 each cover one browser family; several packages may map to the same bit.
		var flags = 0L

		if (apps.contains("com.android.chrome")) flags = flags or 1
		if (apps.contains("org.mozilla.firefox")) flags = flags or 2
		if (apps.contains("com.opera.browser")) flags = flags or 4
		if (apps.contains("com.opera.mini.native")) flags = flags or 8
		if (apps.contains("com.yandex.browser")) flags = flags or 16
		if (apps.contains("mobi.mgeek.TunnyBrowser")) flags = flags or 32
		if (apps.contains("com.UCMobile.intl") || apps.contains("com.uc.browser.en")) flags = flags or 64
		if (apps.contains("com.ksmobile.cb") || apps.contains("com.cmcm.armorfly")) flags = flags or 128
		// These prefix checks reuse the bits set by the exact-name checks above, so a family found
		// both ways still sets one bit. For example, the exact package for bit 1 plus a
		// "com.chrome." variant and one for bit 2 yield 1 or 2 = 3.
		if (apps.any { pkg -> pkg.startsWith("com.chrome.") }) flags = flags or 1
		if (apps.any { pkg -> pkg.startsWith("org.mozilla.firefox_") ||
				              pkg.startsWith("org.mozilla.focus") ||
				              pkg.startsWith("org.mozilla.fennec_aurora")
		             }
		) flags = flags or 2
		if (apps.any { pkg -> pkg.startsWith("com.opera.browser.") }) flags = flags or 4
		if (apps.any { pkg -> pkg.startsWith("com.opera.mini.native.") }) flags = flags or 8
		if (apps.any { pkg -> pkg.startsWith("com.yandex.browser.") }) flags = flags or 16
		// Bit 32 is also set by the exact package name tested earlier for it, so any of these
		// three matches gives the same bit.
		if (apps.any { pkg -> pkg.startsWith("com.dolphin.browser.") } ||
			apps.contains("com.dolphin.web.browser.android")
		) flags = flags or 32

		return flags
	}

	fun getLocale(): String {
		return Locale.getDefault().toString()
	}

	/** Возвращает режим определения местоположения в виде строки,
	null — нет разрешения для чтения информации о сети */

	@Suppress("DEPRECATION")
	@Throws(Settings.SettingNotFoundException::class)
	fun getLocationMode(context: Context): String? {

		// Null is returned only when this permission is missing; on the API 19+ branch a missing
		// LOCATION_MODE setting makes getInt throw SettingNotFoundException, which is not caught
		// and reaches the caller, as the @Throws annotation declares.
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				when (val mode = android.provider.Settings.Secure.getInt(context.contentResolver, android.provider.Settings.Secure.LOCATION_MODE)) {
					//
					// 0 возвращается, если режим локации выключен (Settings.Secure.LOCATION_MODE_OFF)
					// 1 возвращается, если включен режим "только устройство" (Settings.Secure.LOCATION_MODE_SENSORS_ONLY)
					// 2 возвращается, если включен режим "экономия заряда" (Settings.Secure.LOCATION_MODE_BATTERY_SAVING)
					// 3 возвращается, если включен режим "высокая точность" (Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
					//
					android.provider.Settings.Secure.LOCATION_MODE_OFF				-> "LOCATION_OFF"
					android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY 	-> "LOCATION_SENSORS_ONLY"
					android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING 	-> "LOCATION_BATTERY_SAVING"
					android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY 	-> "LOCATION_HIGH_ACCURACY"
					//
					else -> "LOCATION_UNKNOWN (state $mode)"
				}
			}
			else {
				// Before API 19 there is no single mode setting, so one is derived from whether
				// the GPS and network providers are enabled, giving four possible strings.
				val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
				val gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				val netStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

				if (gpsStatus && netStatus) {
					return "LOCATION_NETWORK_AND_GPS_PROVIDER_ENABLED"
				}
				else if (gpsStatus) {
					return "LOCATION_GPS_PROVIDER_ENABLED"
				}
				else if (netStatus) {
					return "LOCATION_NETWORK_PROVIDER_ENABLED"
				}
				else {
					return "LOCATION_ALL_PROVIDERS_DISABLED"
				}
			}
		}
		else {
			return null
		}
	}

	/** Возвращает состояние NFC в виде строки,
	"NFC_MISSING", если адаптера нет,
	"NFC_UNKNOWN" при ошибке,
	null — нет разрешения NFC
	 */
	fun getNfcState(context: Context): String? {

		if (context.checkCallingOrSelfPermission(android.Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED) {
			try {
				// If the service is absent the cast of null fails; that exception is caught below
				// and reported as "NFC_UNKNOWN" instead of being thrown.
				val nfcManager = context.applicationContext.getSystemService(Context.NFC_SERVICE) as NfcManager
				val nfcAdapter = nfcManager.defaultAdapter
				return if (nfcAdapter != null) {
					if (nfcAdapter.isEnabled) "NFC_ENABLED" else "NFC_DISABLED";
				}
				else "NFC_MISSING"
			}
			catch (e: Exception) {
				// Only a non-null message is logged; an exception without a message still falls
				// through to "NFC_UNKNOWN".
				e.message?.let { Log.e(TAG, it) }
				return "NFC_UNKNOWN"
			}
		}
		else {
			return null
		}
	}

	/** Возвращает состояние активной сети в виде строки,
	для подключённой сети — с указанием типа (мобильная, wifi),
	null — нет разрешения ACCESS_NETWORK_STATE
	 */
	fun getNetworkState(context: Context): String? {

		if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			// A null active network gives a non-null text, so null from this method still means
			// only a missing permission.
			val netInfo = connectivityManager.activeNetworkInfo
			return if (netInfo != null) {
				val state = netInfo.state
				val networkState: String = when (state) {
					NetworkInfo.State.CONNECTED 	-> "NETWORK_CONNECTED"
					NetworkInfo.State.CONNECTING 	-> "NETWORK_CONNECTING"
					NetworkInfo.State.DISCONNECTED  -> "NETWORK_DISCONNECTED"
					NetworkInfo.State.DISCONNECTING -> "NETWORK_DISCONNECTING"
					NetworkInfo.State.SUSPENDED 	-> "NETWORK_SUSPENDED"
					NetworkInfo.State.UNKNOWN 		-> "NETWORK_UNKNOWN"
					else -> "NETWORK_UNKNOWN (state $state)"
				}
				// The type suffix is added only when connected, e.g. "NETWORK_CONNECTED_BY_WIFI";
				// any other state is returned without a type.
				if (state == NetworkInfo.State.CONNECTED) when (val type = netInfo.type) {
					ConnectivityManager.TYPE_MOBILE -> networkState + "_BY_MOBILE"
					ConnectivityManager.TYPE_WIFI 	-> networkState + "_BY_WIFI"
					else -> networkState + " (type $type)"
				}
				else {
					networkState
				}
			}
			else "NETWORK_UNKNOWN (netInfo is null)"
		}
		else {
			return null
		}
	}

	// Checks run in order and the first hit returns: build tags, then known su file paths, then a
	// which lookup. The text in parentheses tells which check matched, and "ROOT_DISABLED" means
	// none did.
	fun getRootStatus(): String {

		val buildTags = Build.TAGS
		if (buildTags != null && buildTags.contains("test-keys")) {
			return "ROOT_ENABLED (tags)"
		}

		try {
			val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
				"/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"
			);
			for (path in paths) {
				if (File(path).exists()) return "ROOT_ENABLED (binary)"
			}
		} catch (e: Exception) {
			// A failure while probing paths is only logged, and detection continues with the which
			// lookup.
			e.message?.let { Log.e(TAG, it) }
		}

		var result = "ROOT_DISABLED"
		var process: Process? = null
		try {
			// Поиск программы su через which
			process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
			val reader = BufferedReader(InputStreamReader(process!!.inputStream))
			// Any first line of output counts as a hit; an empty output or a failed exec leaves
			// "ROOT_DISABLED".
			if (reader.readLine() != null) result = "ROOT_ENABLED (su)"
			else result = "ROOT_DISABLED"
		}
		catch (e: Exception) {
			result = "ROOT_DISABLED"
			e.message?.let { Log.e(TAG, it) }
		}
		finally {
			// The child process is destroyed on every path, including when reading its output
			// throws.
			process?.destroy()
		}

		return result
	}

	/** Возвращает размеры экрана */
	fun getScreenSize(context: Context): String {
		val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val display = wm.getDefaultDisplay()
		val size = Point()
		// getSize fills the Point, and its values are copied into the builder before getRealSize
		// overwrites the same Point. A result may read "Size: 1080x2160, real size: 1080x2280"
		// when system bars take up space.
		display.getSize(size)
		val sb = StringBuilder("Size: ${size.x}x${size.y}")
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size)
			sb.append(", real size: ${size.x}x${size.y}")
		}
		return sb.toString()
	}

	/** Возвращает идентификатор устройства с "d_" в начале на API < 26,
	IMEI с "i_" в начале, если API >= 26
	 */
	@SuppressLint("MissingPermission")
	fun getDeviceId(context: Context): String? {

		// Without READ_PHONE_STATE the result is null; with it the result is always a prefixed
		// string, "unknown" standing in for a null identifier, e.g. "d_unknown".
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
			val deviceId =
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// From API 29 an ordinary app is refused the IMEI with a SecurityException.
						"i_" + ((try { tm.imei } catch (e: SecurityException) { null }) ?: "unknown")
					}
					else {
						@Suppress("DEPRECATION")
						"d_" + (tm.deviceId ?: "unknown")
					}
			return deviceId
		}
		else {
			return null
		}
	}

	/** Возвращает битовую маску системных фич:
	1 — Bluetooth,
	2 — Bluetooth LE,
	4 — сенсор отпечатка пальца,
	8 — отслеживание положения головы в VR,
	16 — режим VR,
	32 — VR с высокой производительностью,
	64 — поддержка WebView,
	128 — NFC
	*/
	fun getSystemFeatures(context: Context): Long {
		val pm = context.packageManager
		// Each feature adds its own bit, so Bluetooth, Bluetooth LE and NFC together give 1 + 2 +
		// 128 = 131.
		var systemFeatures: Long = 0
		if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) 					{ systemFeatures = systemFeatures or 1		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) 				{ systemFeatures = systemFeatures or 2		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) 				{ systemFeatures = systemFeatures or 4		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_VR_HEADTRACKING))			{ systemFeatures = systemFeatures or 8		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_VR_MODE))					{ systemFeatures = systemFeatures or 16		} // vr.mode
		if (pm.hasSystemFeature(PackageManager.FEATURE_VR_MODE_HIGH_PERFORMANCE))	{ systemFeatures = systemFeatures or 32		} // vr.high_performance
		if (pm.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) 					{ systemFeatures = systemFeatures or 64		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) 						{ systemFeatures = systemFeatures or 128	}
		return systemFeatures
	}

	fun getCurrentTime(): String {
		val calendar: Calendar = Calendar.getInstance()
		// The current time in milliseconds is passed to formatDate together with the pattern
		// string.
		return formatDate(calendar.timeInMillis, "dd.MM.yyyy HH:mm:ssZ")
	}

	fun getSdkVersion(): Int {
		return Build.VERSION.SDK_INT
	}

	fun getWifiState(context: Context): String? {

		if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
			val manager			= context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
			val wifiState = manager.wifiState
			// An unlisted state such as WIFI_STATE_UNKNOWN keeps its number in the text, e.g.
			// "WIFI_STATE_UNKNOWN (state 4)".
			return when (wifiState) {
				WifiManager.WIFI_STATE_DISABLED  -> "WIFI_DISABLED"
				WifiManager.WIFI_STATE_ENABLING -> "WIFI_ENABLING"
				WifiManager.WIFI_STATE_DISABLING -> "WIFI_DISABLING"
				WifiManager.WIFI_STATE_ENABLED  -> "WIFI_ENABLED"
				else -> "WIFI_STATE_UNKNOWN (state $wifiState)"
			}
		}
		else {
			return null
		}
	}
}
