/*
 * The screen that PickAmountPresenter fills with a title and button labels.
 */
package app.calculation

import androidx.annotation.StringRes

interface PickAmountView {
    fun setButtonLabels(titles: Array<Int>)

    fun setTitle(@StringRes title: Int)
}
