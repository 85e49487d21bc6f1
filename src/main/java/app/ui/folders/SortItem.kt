/*
 * Wraps a Sort as a list row, with equality and hash following the sort alone.
 */
package app.ui.folders

import com.cysaria.v3.ui.image.sort.data.Sort

class SortItem(val sort: Sort) : ListItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortItem) return false

        return sort == other.sort
    }

    override fun hashCode(): Int = sort.hashCode()
    override fun toString(): String {
        return "SortItem(sort=$sort)"
    }
}
