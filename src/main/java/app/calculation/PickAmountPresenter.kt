/*
 * Fills the amount-picking screen: showPickOptions sets its title and four button labels according
 * to status. The first three labels are the same in both modes; only the title and the fourth
 * label differ.
 */
package app.calculation

import by.st.a100.R
import mvp.BasePresenter

class PickAmountPresenter : BasePresenter<PickAmountView>(), PickAmountContract {

    override fun showPickOptions(status: Int) {
        withView {
            // Any status other than 0 takes the money branch, not only 1.
            if (status == 0) {
                it.setTitle(R.string.calculation_enter_volume)
                it.setButtonLabels(arrayOf(R.string.calculation_pick_ten, R.string.calculation_pick_twenty,
                        R.string.calculation_pick_thirty, R.string.label_tank_size))
            } else {
                it.setTitle(R.string.calculation_enter_sum)
                it.setButtonLabels(arrayOf(R.string.calculation_pick_ten, R.string.calculation_pick_twenty,
                        R.string.calculation_pick_thirty, R.string.calculation_pick_button_forty_tag))
            }
        }
    }
}
