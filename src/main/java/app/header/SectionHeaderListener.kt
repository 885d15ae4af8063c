/*
 * Callbacks the header decoration uses to find, inflate and bind headers.
 */
package app.header

import android.view.View

interface SectionHeaderListener {

    fun isHeader(itemPosition: Int): Boolean

    fun getHeaderLayout(headerPosition: Int): Int

    fun bindHeader(headerView: View, headerPosition: Int)
}
