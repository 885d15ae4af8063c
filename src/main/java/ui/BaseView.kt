package ui

/**
 * What every screen offers its presenter: progress and errors.
 */
interface BaseView {
    fun showProgress()

    fun hideProgress()

    fun showError(ex: Throwable)
}
