package com.cysaria.v3.ui.image.sort.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the chosen type and direction survive being put in a bundle.
 */
@Parcelize
data class Sort(
    val type: SortType,
    val ascending: Boolean,
) : Parcelable
