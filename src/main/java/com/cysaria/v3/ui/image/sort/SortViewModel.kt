/*
 * Turns the display style and the selected sort into sort rows: the style picks which types are
 * offered, and every change to the selected sort rebuilds all rows.
 */
package com.cysaria.v3.ui.image.sort

import base.BaseViewModel
import com.cysaria.v3.ui.image.sort.data.Sort
import com.cysaria.v3.ui.image.sort.data.SortStateType
import com.cysaria.v3.ui.image.sort.data.SortType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import sortitem.SortItem

/**
 * The sort sheet's rows, built from the parent screen's [SortViewModel].
 */
class SortViewModel2(
    stateTypeFlow: Flow<SortStateType>,
    val sortFlow: StateFlow<Sort>,
) : BaseViewModel() {

    /**
     * flatMapLatest drops the old sortFlow collection when the style changes; e.g.
     * HorizontalBottom with Name descending gives Date and Count unchecked with no direction, and
     * Name checked and descending.
     */
    val sortItemsFlow = stateTypeFlow
        .mapLatest {
            when (it) {
                SortStateType.HorizontalBottom -> listOf(SortType.Date, SortType.Name, SortType.Count)
                SortStateType.Dialog -> listOf(SortType.Date)
            }
        }
        .flatMapLatest { availableSortType ->
            sortFlow
                .mapLatest { sort ->
                    availableSortType.map { type ->
                        SortItem(
                            type = type,
                            ascending = if (type == sort.type) sort.ascending else null,
                            checked = type == sort.type,
                        )
                    }
                }
        }
}
