/*
 * List item whose view type is the loading row layout.
 */
package app.adapter

import by.st.a100.R

class LoadingItem : BaseListItem() {

    override val itemViewType: Int
        get() = R.layout.item_loading
}
