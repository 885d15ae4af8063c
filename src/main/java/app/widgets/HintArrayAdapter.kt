/*
 * Array adapter that puts the hint string at position 0 before the given items, greys that row in
 * the drop-down and reports it disabled so it can't be chosen.
 */
package app.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import by.st.a100.R
import utils.ArrayUtils

/**
 * An adapter whose first item is a disabled hint.
 */
class HintArrayAdapter constructor(
    context: Context,
    @LayoutRes resource: Int,
    hintObject: String,
    objects: Array<String>
) : ArrayAdapter<String>(context, resource, ArrayUtils.listOf(hintObject, *objects)) {


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        // The safe cast leaves the row unstyled if the layout's root is not a TextView.
        val hintView = view as? TextView
        if (position == 0) {
            hintView?.setTextColor(context.resources.getColor(R.color.colorDarkGreyText))
            hintView?.setBackgroundColor(context.resources.getColor(R.color.colorLightGreyBackground))
        } else {
            // Reused convertView rows may come from the hint, so every other row gets its colours
            // set again here.
            hintView?.setTextColor(context.resources.getColor(R.color.colorBlackText))
            hintView?.setBackgroundColor(context.resources.getColor(R.color.colorWhiteText))
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return if (position == 0) false else super.isEnabled(position)
    }
}
