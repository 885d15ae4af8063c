/*
 * A two-line item that inflates a label TextView and a value TextView and fills them from optional
 * XML attributes. It keeps no state of its own: label and value read and write the bound TextViews
 * directly.
 */
package by.st.a100.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import by.st.a100.R

class SimpleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.is_label)
    lateinit var labelView: TextView

    @BindView(R.id.is_value)
    lateinit var valueView: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.item_simple, this, true)
        // Binding must follow inflation, since ButterKnife looks up is_label and is_value among
        // the children just added.
        ButterKnife.bind(this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView)
            if (typedArray.hasValue(R.styleable.SimpleItemView_label)) {
                val label = typedArray.getString(R.styleable.SimpleItemView_label)
                setLabel(label!!)
            }
            // An absent attribute leaves the layout's own text in place.
            if (typedArray.hasValue(R.styleable.SimpleItemView_value)) {
                val value = typedArray.getString(R.styleable.SimpleItemView_value)
                this.value = value!!
            }
            typedArray.recycle()
        }
    }

    /**
     * This property is read-only; writes go through setLabel.
     */
    val label: CharSequence
        get() = labelView.text

    /**
     * Reading returns whatever valueView shows, including text set on it directly.
     */
    var value: CharSequence
        get() = valueView.text
        set(value) {
            valueView.text = value
        }

    fun setLabel(label: CharSequence) {
        labelView.text = label
    }
}
