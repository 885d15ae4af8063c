/*
 * Starts the backend, launches whatever activity the manifest marks as launcher, and prints the
 * visible view tree as toolbar, field, button and text lines. The backend is stopped in a finally
 * block, so it also stops when the launch throws.
 */
package by.st.a100

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not a test: its name keeps it out of the suite). Starts the backend replacement,
 * launches the manifest's launcher activity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val backend = AppDriver.startBackend()
        try {
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            // The !! fails at once if the package declares no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            // Idling the main looper runs any posted work, so the printed tree reflects the
            // settled screen.
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${activity.javaClass.simpleName}")
            print(activity.window.decorView)
        } finally {
            backend.stop()
        }
    }

    private fun print(view: View) {
        // Invisible and gone views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return
        // Order matters: EditText and Button are subclasses of TextView, so they must be matched
        // before the TextView branch. A Toolbar is also a ViewGroup, so its children are still
        // printed.
        when (view) {
            is Toolbar -> println("toolbar: ${view.title ?: ""}")
            is EditText -> println("field: ${view.text.ifEmpty { view.hint ?: "" }}")
            is Button -> println("button: ${view.text}")
            is TextView -> if (view.text.isNotBlank()) println("text: ${view.text}")
        }
        // Depth-first, with children in index order.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
