package sortitem

import com.cysaria.v3.ui.image.sort.data.SortType

/**
 * A row of the sort sheet: the direction is known only for the checked (current) type.
 */
data class SortItem(
    val type: SortType,
    val ascending: Boolean?,
    val checked: Boolean,
)
