/*
 * A read-only counterpart of the edit field that inflates an icon, a label and a value TextView
 * and fills them from XML attributes. The hint and the value share tvValue, so the hint shows only
 * while the value text is empty. Child lookups go through findCachedViewById, which keeps each
 * found view by its id.
 */
package by.st.a100.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import by.st.a100.R
import java.util.LinkedHashMap

class ComplexTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val cachedViews = LinkedHashMap<Int, View>()

    // The setters below only update the child views, so these keep their initial values.
    val icon = 0
    val label = ""
    val hint = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.view_complex_text, this, true)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComplexTextView)
            setIcon(typedArray.getResourceId(R.styleable.ComplexTextView_itemIcon, 0))
            setLabel(context.getString(typedArray.getResourceId(R.styleable.ComplexTextView_label, 0)))
            setHint(context.getString(typedArray.getResourceId(R.styleable.ComplexTextView_hint, 0)))
            // Only a present value attribute sets text. Without it tvValue stays empty and shows
            // the hint.
            if (typedArray.hasValue(R.styleable.ComplexTextView_value)) {
                val value = context.getString(typedArray.getResourceId(R.styleable.ComplexTextView_value, 0))
                setValue(value)
            }
            typedArray.recycle()
        }
    }

    /**
     * This reads straight from tvValue, so text set through setValue and text set directly on the
     * child both show up here.
     */
    val value: CharSequence
        get() = (findCachedViewById(R.id.tvValue) as TextView).text

    fun setHint(value: String) {
        (findCachedViewById(R.id.tvValue) as TextView).hint = value
    }

    fun setIcon(resourceId: Int) {
        (findCachedViewById(R.id.ivIcon) as ImageView).setImageResource(resourceId)
    }

    fun setLabel(text: String) {
        (findCachedViewById(R.id.tvLabel) as TextView).text = text
    }

    fun setValue(text: CharSequence) {
        (findCachedViewById(R.id.tvValue) as TextView).text = text
    }

    // Looks a child view up once and keeps it for later calls.
    fun findCachedViewById(resId: Int): View? {
        var view = cachedViews[resId]
        // Misses are not cached, so an id that is not found is searched for again next time.
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                cachedViews[resId] = view
            }
        }
        return view
    }
}
