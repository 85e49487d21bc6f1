package app.selection

import com.cysaria.v3.ui.image.sort.data.Sort

/**
 * The sort row at the top of the image grid.
 */
data class SelectionHeader(val sort: Sort) : SelectionItem()
