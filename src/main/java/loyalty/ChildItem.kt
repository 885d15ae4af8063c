/*
 * Holds a child's year and gender as a list row, using its layout resource as the view type.
 * Equality and hashing use only year and gender.
 */
package loyalty

import app.adapter.BaseListItem
import by.st.a100.R

class ChildItem (
    var year: String? = null,
    var gender: Int? = null
): BaseListItem() {
    override val itemViewType: Int get() {
        return R.layout.item_loyality_child
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChildItem) return false

        if (year != other.year) return false
        if (gender != other.gender) return false
        return true
    }

    override fun hashCode(): Int {
        var result = year?.hashCode() ?: 0
        // A null gender hashes like gender 0; with year null and gender 2 the result is 2.
        result = 31 * result + (gender ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChildItem(year=$year, gender=$gender)"
    }

}
