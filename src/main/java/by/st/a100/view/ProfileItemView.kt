/*
 * A profile row with an optional icon, an optional trailing button, a label, and a value that
 * falls back to a grey hint when empty. value and hint live in private fields, and each change
 * goes through updateValueColor, which picks the text and colour shown in valueView. An icon or
 * button resource of 0 hides its view instead of showing an image. ButterKnife binds the children
 * after inflation, so the setters work only once init has bound them.
 */
package by.st.a100.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import by.st.a100.R

class ProfileItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.ip_button)
    lateinit var buttonView: ImageView

    @BindView(R.id.ip_icon)
    lateinit var iconView: ImageView

    @BindView(R.id.ip_label)
    lateinit var labelView: TextView

    @BindView(R.id.ip_value)
    lateinit var valueView: TextView

    /**
     * Kept separately from valueView, because valueView may be showing the hint instead.
     */
    private var valueText: CharSequence = ""
    private var hintText: CharSequence = ""

    // setButton and setIcon only update the views, so these keep their initial values.
    val button = 0

    val icon = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.item_profile, this, true)
        ButterKnife.bind(this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemView)
            // The icon is hidden first, so it shows only when the attribute supplies a resource.
            setIcon(0)
            if (typedArray.hasValue(R.styleable.ProfileItemView_itemIcon)) {
                setIcon(typedArray.getResourceId(R.styleable.ProfileItemView_itemIcon, 0))
            }
            // The button follows the same rule: it stays hidden unless XML names a resource.
            setButton(0)
            if (typedArray.hasValue(R.styleable.ProfileItemView_button)) {
                setButton(typedArray.getResourceId(R.styleable.ProfileItemView_button, 0))
            }
            if (typedArray.hasValue(R.styleable.ProfileItemView_label)) {
                val label = typedArray.getString(R.styleable.ProfileItemView_label)
                setLabel(label!!)
            }
            // The order of value and hint matters little, because both paths call
            // updateValueColor. Whichever is set last redraws valueView using both.
            if (typedArray.hasValue(R.styleable.ProfileItemView_value)) {
                val value = typedArray.getString(R.styleable.ProfileItemView_value)
                this.value = value!!
            }
            if (typedArray.hasValue(R.styleable.ProfileItemView_hint)) {
                val hint = typedArray.getString(R.styleable.ProfileItemView_hint)
                setHint(hint!!)
            }
            typedArray.recycle()
        }
    }

    val hint: CharSequence
        get() = hintText

    /**
     * The label is read back from labelView rather than stored, unlike value and hint.
     */
    val label: CharSequence
        get() = labelView.text

    var value: CharSequence
        get() = valueText
        set(value) {
            this.valueText = value
            updateValueColor()
        }

    private fun updateValueColor() {
        // For example, value "" with hint "Phone" shows Phone in light grey, while value "42"
        // shows 42 in black.
        if (valueText.isNotEmpty()) {
            valueView.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText))
            valueView.text = valueText
        } else {
            valueView.setTextColor(ContextCompat.getColor(context, R.color.colorLightGreyText))
            valueView.text = hintText
        }
    }

    fun setButton(button: Int) {
        // 0 means no button, so the view is hidden rather than given an empty image.
        if (button != 0) {
            buttonView.visibility = View.VISIBLE
            buttonView.setImageResource(button)
        } else {
            buttonView.visibility = View.GONE
        }
    }

    fun setHint(hint: CharSequence) {
        this.hintText = hint
        updateValueColor()
    }

    fun setIcon(icon: Int) {
        // The same zero rule as setButton applies to the icon.
        if (icon != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(icon)
        } else {
            iconView.visibility = View.GONE
        }
    }

    fun setLabel(label: CharSequence) {
        labelView.text = label
    }

    companion object
}
