/*
 * Places span to over exactly the range that span from currently covers.
 */
package app.navigation

import android.text.Spanned
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.setSpanFrom(from: Any, to: Any) {
    this.setSpan(to, this.getSpanStart(from), this.getSpanEnd(from), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}
