package app.selection

/**
 * A row of the picker's image grid: the sort row or an image.
 */
sealed class SelectionItem
