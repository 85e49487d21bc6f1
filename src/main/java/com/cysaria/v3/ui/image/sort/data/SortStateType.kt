package com.cysaria.v3.ui.image.sort.data

/**
 * Which sorts the sort sheet offers: all of them under the folder list, the date alone under an
 * image grid.
 */
enum class SortStateType {
    /**
     * FoldersFragment builds its sort view model with HorizontalBottom.
     */
    HorizontalBottom,
    Dialog,
}
