package com.cysaria.v3.ui.post.info.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.cysaria.R

/**
 * The mileage units of the post info, shown by their short names.
 */
class MileageUnitsArrayAdapter(context: Context) : ArrayAdapter<String>(
    context,
    R.layout.item_post_info_record_type_current,
    MileageUnit.entries.map { context.getString(it.labelRes) }
) {

    // The labels follow entries order, so a spinner position indexes MileageUnit.entries directly,
    // as SpinnerSelectionListener does.
    enum class MileageUnit(
        /**
         * The code differs from the constant name for MILE, so map by getCode(), not name().
         */
        val code: String,
        val labelRes: Int,
    ) {
        KM("KM", R.string.post_info_unit_km),
        MILE("MI", R.string.post_info_unit_mi),
    }
}
