package app.auth

import android.app.Activity
import android.os.Build

object ActivityUtils {

	/** Завершает работу Активити с удалением её задачи из списка последних задач
	(на API < 21 — обычное завершение) */

	fun Activity.finishActivity() {
		// finishAndRemoveTask exists from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask()
		} else {
			finish()
		}
	}

	// включает или выключает тёмный режим строки состояния в MIUI
	fun setStatusBarDarkMode(activity: Activity, darkMode: Boolean): Boolean {

		val windowClass: Class<*> = activity.window.javaClass
		return try {
			// возьмем значение для EXTRA_FLAG_STATUS_BAR_DARK_MODE
			// из MiuiWindowManager.LayoutParams
			val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
			// The field is static, so the object passed to getInt is ignored. It is then passed as
			// the mask to setExtraFlags, with either the flag or 0 as the value, so that only this
			// bit is set or cleared.
			val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)

			// вызовем метод окна setExtraFlags
			windowClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(
				activity.window, if (darkMode) darkModeFlag else 0, darkModeFlag
			)

			true
		}
		catch (e: Exception) {
			// на устройствах без MIUI нужного класса или метода нет
			e.printStackTrace()
			false
		}
	}

}
