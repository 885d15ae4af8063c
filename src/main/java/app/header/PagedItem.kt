/*
 * Paged item contract whose view type is a layout resource id.
 */
package app.header

import androidx.annotation.LayoutRes

interface PagedItem {

    @get:LayoutRes
    val itemViewType: Int
}
