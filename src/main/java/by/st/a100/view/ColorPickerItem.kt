/*
 * Shows a square colour swatch whose picture switches between a checked and an unchecked drawable
 * when the selection state changes, tinted with the current colour. The tint is applied only
 * inside setSelected, so color has to be set before selection changes for the new colour to show.
 */
package by.st.a100.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import by.st.a100.R

class ColorPickerItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    var color = 0
        set(value) {
            field = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width the parent allows is used for both sides. For example, an exact width of 48px
        // gives a 48x48 view whatever the height spec says.
        val size = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val drawable = ResourcesCompat.getDrawable(
                resources,
                if (selected) R.drawable.ic_color_picker_checked else R.drawable.ic_color_picker_unchecked, null
        )
        if (drawable != null) {
            // mutate followed by newDrawable gives this view its own drawable instance, so the
            // colour filter below is not shared with other users of the resource.
            val tintedDrawable = drawable.mutate().constantState!!.newDrawable()
            // SRC_ATOP keeps the drawable's alpha and paints the colour only over its opaque
            // pixels.
            tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            setImageDrawable(tintedDrawable)
        }
    }
}
