/*
 * Describes one toolbar action and builds its clickable view on request, either an inflated icon
 * view or a text view with padding. An icon takes precedence when both an icon and text are given.
 */
package by.st.a100.view

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import by.st.a100.R

class ToolbarAction(
    @DrawableRes private val iconRes: Int? = null,
    private val text: String? = null,
    private val listener: View.OnClickListener
) {

    /**
     * The parent only supplies layout params and is not attached to. If both iconRes and text are
     * null, this throws IllegalArgumentException.
     */
    fun createView(context: Context, parent: ViewGroup): View {
        return if (iconRes != null) {
            val imageView = LayoutInflater.from(context)
                .inflate(R.layout.view_toolbar_icon_action, parent, false) as ImageView
            imageView.setImageResource(iconRes)
            imageView.setOnClickListener(listener)
            imageView.adjustViewBounds = true
            imageView
        } else if (text != null) {
            val textView = LayoutInflater.from(context)
                    .inflate(R.layout.view_toolbar_text_action, parent, false) as TextView
            textView.text = text
            textView.setOnClickListener(listener)
            // Converts 16dp to pixels with the screen density, truncating with toInt; for example,
            // density 2.0 gives 32 px and 1.5 gives 24 px.
            val padding16dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            textView.setPadding(padding16dp, padding16dp, padding16dp, padding16dp)
            textView

        }
        else throw IllegalArgumentException("'Icon' or 'Text' must be not null!")
    }
}
