/*
 * Coffee menu list entry with id, name and price.
 */
package by.st.a100.beans.goods

import app.adapter.BaseListItem
import by.st.a100.R

/**
 * Элемент меню списка Кофе
 */
data class CoffeeItem(
    val id: Int,
    val name: String,
    val price: Double
) : BaseListItem() {
    /**
     * The layout id serves as the view type.
     */
    override val itemViewType get() = R.layout.item_coffee_goods
}
