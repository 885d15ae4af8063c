/*
 * Converts colours between strings and ints, and dp to pixels.
 */
package app.util3

import android.content.res.Resources
import android.graphics.Color

fun String.toColorInt(): Int {
    return Color.parseColor(this)
}

/**
 * The alpha byte is masked off, so 0xFF112233 becomes "#112233".
 */
fun Int.toHexString() = String.format("#%06X", (0xFFFFFF and this))

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
