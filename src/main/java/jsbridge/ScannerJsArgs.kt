package jsbridge

import by.st.a100.A100Application
import by.st.a100.R

/**
 * JavaScript expressions that the card-binding page evaluates, each passed on to the matching
 * HtmlOut bridge method.
 */
object ScannerJsArgs {

    /**
     * The scanner is offered on a page that can take the scanned card through setCC_pan.
     */
    fun showScannerArg() = "typeof setCC_pan === 'function'"

    fun changeTitleArg() = "document.title"

    /**
     * The bind succeeded once the page has reached the success address.
     */
    fun successArg() = "window.location.href.indexOf('" +
            A100Application.requireInstance().getString(R.string.card_bind_success_url) + "') >= 0"
}
