package com.cysaria.v3.ui.image.sort.data

import androidx.annotation.StringRes
import com.cysaria.R

/**
 * What the picker's lists are ordered by, with the label shown for it.
 */
enum class SortType(@StringRes val titleRes: Int) {
    /**
     * titleRes is the string shown for each sort choice.
     */
    Date(R.string.sort_date),
    Name(R.string.sort_name),
    Count(R.string.sort_count),
}
