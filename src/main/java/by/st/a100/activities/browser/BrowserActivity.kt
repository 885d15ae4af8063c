/*
 * Screen that shows one URL in a WebView with a title taken from a string resource. Callers build
 * the launch intent with createIntent, which stores the resource id and the URL as extras under
 * private keys, and onCreate reads them back. The toolbar Up item, the layout's back button and
 * the system back key all end in onBackPressed.
 */
package by.st.a100.activities.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.res.ResourceIds
import by.st.a100.R

class BrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        // When the extra is absent the default -1 is passed to setTitle.
        setTitle(intent.getIntExtra(TITLE_RES_ID_KEY, -1))
        val url = intent.getStringExtra(URL_KEY)
        // A missing URL extra leaves the WebView without loaded content.
        if (url != null) {
            findViewById<WebView>(ResourceIds.webView).loadUrl(url)
        }
        findViewById<Button>(ResourceIds.backButton).setOnClickListener { onBackPressed() }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // android.R.id.home is the Up item; it is handled as back and returns true so the event is
        // consumed.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {

        private const val TITLE_RES_ID_KEY = "titleResId"
        private const val URL_KEY = "url"

        /**
         * Only this method writes the two extras, so intents built any other way reach onCreate
         * without them.
         */
        fun createIntent(context: Context, titleResId: Int, url: String): Intent {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(TITLE_RES_ID_KEY, titleResId)
            intent.putExtra(URL_KEY, url)
            return intent
        }
    }
}
