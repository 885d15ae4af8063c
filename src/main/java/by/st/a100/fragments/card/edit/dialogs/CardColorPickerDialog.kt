/*
 * Inflates the swatch layout, lets ButterKnife fill the swatch list, and wraps the view in a
 * material dialog. Each swatch then takes its colour from a fixed table. A click closes the dialog
 * first and then reports the swatch's colour as a hex string.
 */
package by.st.a100.fragments.card.edit.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import app.util3.toColorInt
import app.util3.toHexString
import butterknife.ButterKnife
import by.st.a100.R
import by.st.a100.fragments.card.edit.beans.MeanOfPayment
import by.st.a100.view.ColorPickerItem
import com.afollestad.materialdialogs.MaterialDialog
import dialogs.ColorPickListener

/**
 * Twenty colour swatches; the card's own colour is shown checked, and a tap passes the swatch's
 * colour to the listener.
 */
@SuppressLint("InflateParams")
class CardColorPickerDialog(context: Context, card: MeanOfPayment, private val listener: ColorPickListener) {

    lateinit var colorPickerItems: List<ColorPickerItem>

    private val dialog: MaterialDialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_card_color_picker, null, false)
        // Binding must come before the loop below, because colorPickerItems is lateinit and
        // reading it before it is bound throws.
        ButterKnife.bind(this, view)

        dialog = MaterialDialog.Builder(context)
                .backgroundColorAttr(R.attr.colorLightBackground)
                .customView(view, false)
                .build()

        // Swatch i gets COLORS[i]. If the layout had more swatches than the 20 colours,
        // COLORS[index] would throw IndexOutOfBoundsException.
        colorPickerItems.forEachIndexed { index, item ->
            item.color = COLORS[index].toColorInt()
            // The match ignores case, so a card colour of "#e53935" still checks the first swatch.
            item.isSelected = COLORS[index].equals(card.color, ignoreCase = true)
        }
    }

    fun onItemClicked(item: ColorPickerItem) {
        dialog.dismiss()
        listener.onColorPicked(item.color.toHexString())
    }

    fun show() {
        dialog.show()
    }

    companion object {
        private val COLORS = listOf(
                "#E53935", "#D81B60", "#8E24AA", "#5E35B1", "#3949AB",
                "#1E88E5", "#039BE5", "#00ACC1", "#00897B", "#43A047",
                "#7CB342", "#C0CA33", "#FDD835", "#FFB300", "#FB8C00",
                "#F4511E", "#6D4C41", "#757575", "#546E7A", "#212121")
    }
}
