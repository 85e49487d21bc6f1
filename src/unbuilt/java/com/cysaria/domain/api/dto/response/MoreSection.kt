/*
 * Gson-mapped section with an optional caption over an optional list of items.
 */
package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.MoreItem
import com.google.gson.annotations.SerializedName

/**
 * Both fields stay null when their keys are missing.
 */
data class MoreSection(
    @SerializedName("caption")
    val caption: String? = null,

    @SerializedName("items")
    val moreItems: List<MoreItem>? = null
)
