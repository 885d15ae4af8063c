package app.navigation

import android.text.style.ClickableSpan
import android.view.View

/**
 * Simple implementation of [ClickableSpan] that translate click event from TextView to [.clickListener]
 */
class ClickListenerSpan(private val clickListener: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickListener()
    }
}
