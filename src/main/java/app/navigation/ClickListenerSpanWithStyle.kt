package app.navigation

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Simple implementation of [ClickableSpan] that translate click event from TextView to [.clickListener]
 */
class ClickListenerSpanWithStyle(private val clickListener: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickListener()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the text's own style: no link color or underline is applied
    }
}
