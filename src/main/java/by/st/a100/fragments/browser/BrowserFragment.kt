/*
 * Shows a web page inside the app. newInstance stores a URL and a toolbar title resource id in the
 * arguments. onViewReady puts that title in the toolbar, and once the activity exists the URL is
 * loaded into the layout's WebView. The close click pops the host back stack.
 */
package by.st.a100.fragments.browser

import android.os.Bundle
import android.webkit.WebView
import app.fragment.BaseFragment
import app.res.ResourceIds
import butterknife.OnClick
import by.st.a100.R

class BrowserFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_browser

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        // arguments!! throws if the fragment was created without arguments; newInstance always
        // sets them.
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, arguments!!.getInt("titleId"))
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // If no url argument is stored, nothing is loaded and the WebView stays empty.
        arguments!!.getString("url")?.let { url ->
            requireView().findViewById<WebView>(ResourceIds.webView).loadUrl(url)
        }
    }

    @OnClick(2131297096)
    fun onCloseClick() {
        hostFragmentManager.popBackStack()
    }

    override fun clearViews() {}

    companion object BrowserFragmentFactory {
        private val TAG = BrowserFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(
                titleId: Int,
                url: String
        ): BrowserFragment {
            return BrowserFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putInt("titleId", titleId)
                }
            }
        }
    }
}
