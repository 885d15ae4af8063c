/*
 * Back-press hook whose default reports every press as handled, returning true.
 */
package app.fragment

interface BackPressHandler {

    fun onBackPressed() = true

}
