package app.calculation

import mvp.Presenter

/**
 * status 0 picks litres, 1 picks an amount of money.
 */
interface PickAmountContract : Presenter<PickAmountView> {
    fun showPickOptions(status: Int)
}
