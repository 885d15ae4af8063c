/*
 * Extension helpers for the account tests: they open a drawer row on the home screen, find the
 * fragment in content_frame, wait until it has a view, and find or click views inside it. The view
 * and click helpers both go through that fragment, so they throw when content_frame is empty or
 * its fragment has no view yet.
 */
package by.st.a100.account

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.menu.NavigationItem
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity

/** What the account tests share: the home screen past its welcome page, drawer rows, taps. */
object AccountDriver {

    fun openHome(backend: Backend): HomeActivity = AppDriver.openHome(backend).get()

    fun HomeActivity.openRow(item: NavigationItem) {
        val rows = findViewById<RecyclerView>(R.id.ah_recycler)
        // Measuring with 0 (UNSPECIFIED) and then laying out at a fixed size makes the list create
        // its row holders, even though nothing is drawn on a screen.
        rows.measure(0, 0)
        rows.layout(0, 0, 600, 2000)
        // the header row comes first
        rows.findViewHolderForAdapterPosition(item.ordinal + 1)!!.itemView.performClick()
        AppDriver.waitUntil { true }
    }

    val FragmentActivity.content: Fragment? get() = supportFragmentManager.findFragmentById(R.id.content_frame)

    inline fun <reified T : Fragment> FragmentActivity.await(): T {
        // Waits for both the fragment type and its created view, because view() calls requireView.
        AppDriver.waitUntil { content is T && content!!.view != null }
        return content as T
    }

    /**
     * Only searches the current content fragment's view, so views in dialogs or the activity's
     * toolbar are not found here.
     */
    fun <T : View> FragmentActivity.view(id: Int): T = content!!.requireView().findViewById(id)

    fun FragmentActivity.click(id: Int) {
        view<View>(id).performClick()
        AppDriver.waitUntil { true }
    }
}
