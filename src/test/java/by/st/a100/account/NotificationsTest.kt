/*
 * Covers push messages, the notification list and its detail screen, and the list presenter's
 * paging. A push is fed to a FirebaseMessagingService built by Robolectric; the content intent of
 * the resulting system notification is then replayed into a new HomeActivity, and a tray tap with
 * the app closed is replayed into LoginActivity. The list test drives the screen's RecyclerView
 * and pull-to-refresh. The paging test drives NotificationsPresenterImpl directly through a stub
 * view that counts loads and shown messages.
 */
package by.st.a100.account

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.EndlessScrollListener
import app.menu.NavigationItem
import app.navigation.FragmentNavigator
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.account.AccountDriver.await
import by.st.a100.account.AccountDriver.openRow
import by.st.a100.account.AccountDriver.view
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.notification.Notification
import by.st.a100.fragments.notification.detail.NotificationDetailFragment
import by.st.a100.notifications.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notifications.channel.createIntent
import notifications.NotificationsPresenterImpl
import notifications.NotificationsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private lateinit var backend: Backend
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() { backend = AppDriver.startBackend() }
    @After fun stop() = backend.stop()

    /**
     * The toolbar title is where the open message's title shows.
     */
    private fun title(activity: HomeActivity) = activity.findViewById<TextView>(R.id.toolbar_title).text.toString()

    @Test fun aPushIsShownAndOpensItsMessage() {
        AccountDriver.openHome(backend)
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // Each push holds gcm.n.* notification keys for the tray, plus data keys: action, channel,
        // id, and actionExtra, a JSON object with the detail screen's title and HTML body.
        fun push(day: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Coffee"); putString("gcm.n.body", "Half price")
            putString("action", "open_html"); putString("channel", "info"); putString("id", "300")
            putString("actionExtra", """{"title":"$day","body":"<p>Скидка 50% #1</p>"}""")
        }))
        push("Tea day")
        push("Coffee day") // the same id: the tap opens the newer message
        // The notification is looked up by 300, the push's "id" value. Its tray title comes from
        // gcm.n.title, while the detail screen's title comes from actionExtra.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(300)
        assertEquals("Coffee", shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        // savedIntent is the intent the notification's PendingIntent would deliver when tapped.
        val opened = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        val detail = opened.await<NotificationDetailFragment>()
        assertEquals("Coffee day", title(opened))
        // The HTML body reaches the WebView unchanged.
        assertEquals("<p>Скидка 50% #1</p>", shadowOf(detail.webview).lastLoadDataWithBaseURL.data)
        // tapped in the tray while the app was closed: the launcher gets the data and opens the link
        val tray = Intent(app, LoginActivity::class.java).putExtra("action", "open_uri").putExtra("actionExtra", "https://news.example/1")
        val login = Robolectric.buildActivity(LoginActivity::class.java, tray).setup().get()
        // LoginActivity passes an open_uri action straight on as an ACTION_VIEW of the link.
        val link = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://news.example/1", link.dataString)
    }

    @Test fun listsMessagesByMonthAndOpensOne() {
        val home = AccountDriver.openHome(backend)
        home.openRow(NavigationItem.NOTIFICATIONS)
        val list = home.view<RecyclerView>(R.id.fn_notifications)
        // Four rows; the first message is at position 1, after one leading row.
        AppDriver.waitUntil { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(1) != null }
        // a pull shows the spinner and loads the first page again; the spinner stops once it is shown
        val refresh = home.view<SwipeRefreshLayout>(R.id.fn_srl)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh, the spinner must stop and the list must hold the same four rows
        // again.
        AppDriver.waitUntil { !refresh.isRefreshing && list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(1) != null }
        val first = list.findViewHolderForAdapterPosition(1)!!.itemView
        first.performClick()
        val detail = home.await<NotificationDetailFragment>()
        assertEquals(first.findViewById<TextView>(R.id.in_title).text, title(home))
        // The detail shows the first 10 characters of the list row's date label.
        assertEquals(first.findViewById<TextView>(R.id.in_date).text.substring(0, 10), detail.date.text)
    }

    @Test fun messagesWithoutHtmlOpenToo() {
        val home = AccountDriver.openHome(backend)
        // An open_uri message with plain text, not HTML, still opens the detail screen under its
        // title.
        FragmentNavigator.showNotificationDetail(home.supportFragmentManager,
            Notification(0, action = "open_uri", actionExtra = "https://news.example/1", title = "News", body = "Read on"))
        home.await<NotificationDetailFragment>()
        assertEquals("News", title(home))
        // Even an action with no extra data gets an intent that targets HomeActivity.
        val intent = createIntent(app, Notification(0, action = "survey"))
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
    }

    @Test fun pagingStopsAtTheLastPage() {
        // The presenter's requests need a signed-in session.
        AppDriver.signUp(backend)
        AppDriver.signIn()
        var loads = 0
        var shown = 0
        val presenter = NotificationsPresenterImpl()
        presenter.attachView(object : NotificationsView {
            override fun showNotifications(list: List<Notification>, clearCurrent: Boolean) { shown += list.size }
            override fun showLoading(clear: Boolean) { loads++ }
            override fun showEmptyState() {}
            override fun hideListLoading() {}
            override fun showProgress() {}
            override fun hideProgress() {}
            override fun showError(ex: Throwable) {}
        })
        // Cast to EndlessScrollListener to reach isLoading and isLastPage.
        val paging = presenter.createScrollListener(LinearLayoutManager(app)) as EndlessScrollListener
        presenter.refresh(false)
        assertTrue(paging.isLoading())
        assertFalse(paging.isLastPage())
        // The first page brings 3 messages; after it arrives, loading is off and it counts as the
        // last page.
        AppDriver.waitUntil { shown == 3 }
        assertFalse(paging.isLoading())
        assertTrue(paging.isLastPage())
        presenter.refresh(false)
        // On the last page, refresh(false) does not load again, so loads stays at 1.
        assertEquals(1, loads)
        // a pull while a page loads, or after the screen let go of one, loads the first page anew
        presenter.refresh(true)
        presenter.refresh(true)
        // Each refresh(true) loads the first page anew, even while a load is already running:
        // loads goes from 1 to 3.
        assertEquals(3, loads)
        presenter.dispose()
        presenter.refresh(false)
        // After dispose, refresh(false) loads again, making 4 loads.
        assertEquals(4, loads)
        // Three more messages arrive, bringing shown from 3 to 6.
        AppDriver.waitUntil { shown == 6 }
    }
}
