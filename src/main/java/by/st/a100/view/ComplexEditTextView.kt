/*
 * A composite form field that inflates a layout with an icon, a label and a MaterialEditText, then
 * applies XML attributes to those children. Every setter and getter reaches the children through
 * findCachedViewById, which stores each child after its first lookup so later calls skip the tree
 * search. Both reading and writing the text go to the etInput child, so value reflects what the
 * user typed.
 */
package by.st.a100.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import by.st.a100.R
import com.rengwuxian.materialedittext.MaterialEditText
import java.util.LinkedHashMap

class ComplexEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Keyed by view id. It is filled lazily by findCachedViewById and never cleared.
     */
    private val cachedViews = LinkedHashMap<Int, View>()

    // The setters below only update the child views, so these keep their initial values.
    val icon = 0
    val label = ""
    val hint = ""
    val imeAction = 0
    val inputType = 0

    init {
        // attachToRoot true places the inflated children inside this layout, and the setter calls
        // just below need them there.
        LayoutInflater.from(context).inflate(R.layout.view_complex_edit_text, this, true)
        if (attrs != null) {
            var typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ComplexEditTextView)
            setIcon(typedArray.getResourceId(R.styleable.ComplexEditTextView_itemIcon, 0))
            setLabel(context.getString(typedArray.getResourceId(R.styleable.ComplexEditTextView_label, 0)))
            setHint(context.getString(typedArray.getResourceId(R.styleable.ComplexEditTextView_hint, 0)))
            // value, imeAction and inputType are applied only when XML gives them, so otherwise
            // the edit text keeps the settings from its layout.
            if (typedArray.hasValue(R.styleable.ComplexEditTextView_value)) {
                val value = context.getString(typedArray.getResourceId(R.styleable.ComplexEditTextView_value, 0))
                setValue(value)
            }
            if (typedArray.hasValue(R.styleable.ComplexEditTextView_imeAction)) {
                setImeAction(typedArray.getInt(R.styleable.ComplexEditTextView_imeAction, 0))
            }
            if (typedArray.hasValue(R.styleable.ComplexEditTextView_android_inputType)) {
                setInputType(typedArray.getInt(R.styleable.ComplexEditTextView_android_inputType, 0))
            }
            // recycle hands the TypedArray back to the system, so it must not be read after this
            // line.
            typedArray.recycle()
        }
    }

    val input: MaterialEditText
        get() = findCachedViewById(R.id.etInput) as MaterialEditText

    val value: String
        get() = (findCachedViewById(R.id.etInput) as MaterialEditText).text.toString()

    fun setHint(value: String) {
        (findCachedViewById(R.id.etInput) as MaterialEditText).setHint(value)
    }

    fun setIcon(resourceId: Int) {
        (findCachedViewById(R.id.ivIcon) as ImageView).setImageResource(resourceId)
    }

    fun setImeAction(value: Int) {
        (findCachedViewById(R.id.etInput) as MaterialEditText).setImeOptions(value)
    }

    fun setInputType(value: Int) {
        (findCachedViewById(R.id.etInput) as MaterialEditText).inputType = value
    }

    fun setLabel(text: String) {
        (findCachedViewById(R.id.tvLabel) as TextView).text = text
    }

    fun setValue(text: String) {
        (findCachedViewById(R.id.etInput) as MaterialEditText).setText(text)
    }

    // Looks a child view up once and keeps it for later calls.
    fun findCachedViewById(resId: Int): View? {
        var view = cachedViews[resId]
        // A null result is not stored, so an id that is absent is searched for again on every
        // call.
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                cachedViews[resId] = view
            }
        }
        return view
    }
}
