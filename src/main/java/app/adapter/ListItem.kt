/*
 * Item contract whose view type is a layout resource id.
 */
package app.adapter

import androidx.annotation.LayoutRes

interface ListItem {

    @get:LayoutRes
    val itemViewType: Int
}
