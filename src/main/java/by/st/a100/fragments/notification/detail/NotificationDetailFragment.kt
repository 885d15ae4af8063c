package by.st.a100.fragments.notification.detail

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import butterknife.BindView
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.notification.Notification
import by.st.a100.beans.notification.NotificationData
import app.format2.formatDate
import app.fragment.BaseMvpFragment
import com.google.gson.Gson
import app.base.BasePresentable
import app.base.Presentable
import org.parceler.Parcels

class NotificationDetailFragment : BaseMvpFragment<Any, Presentable>() {

    @BindView(R.id.fnd_date)
    lateinit var date: TextView

    @BindView(R.id.fnd_time)
    lateinit var time: TextView

    @BindView(R.id.fnd_web_view)
    lateinit var webview: WebView

    companion object {

        val tag: String = NotificationDetailFragment::class.java.simpleName

        fun newInstance(notification: Notification): NotificationDetailFragment {
            val bundle = Bundle()
            // The key must match the one read back in onActivityCreatedHook.
            bundle.putParcelable("NOTIFICATION_EXTRA", Parcels.wrap(notification))
            return NotificationDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_notification_detail

    override fun createPresenter(): Presentable = BasePresentable()

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        // Throws if the fragment was created without newInstance, because arguments is then null.
        val notification = Parcels.unwrap<Notification>(arguments!!.getParcelable("NOTIFICATION_EXTRA"))
        // actionExtra holds JSON for an HTML message; any other notification shows its own title
        // and body. The title goes to the toolbar and the body into the web view.
        val data = runCatching { Gson().fromJson(notification.actionExtra, NotificationData::class.java) }.getOrNull()
                ?: NotificationData(notification.title ?: "", notification.body ?: "")

        with(baseActivity) {
            setContentFrameBelowToolbar(true)
            (this as? HomeActivity)?.setDrawerEnabled(false)
            setToolbarWithTitle(R.drawable.ic_back, data.title)
            clearOptionMenu()
        }

        date.text = formatDate(notification.date, "dd.MM.yyyy")
        time.text = formatDate(notification.date, "HH:mm")
        // The body is loaded as HTML text in UTF-8, not as a URL, so '#', '%' and any letter show as written.
        webview.loadDataWithBaseURL(null, data.body, "text/html", "utf-8", null)
    }

}
