/*
 * Gson-mapped response with a list of sections and a profile, both nullable.
 */
package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.MoreProfile
import com.google.gson.annotations.SerializedName

/**
 * A JSON null for either key leaves the field null, so callers must check.
 */
data class MoreDto (
    @SerializedName("sections")
    val moreSections: List<MoreSection>? = emptyList(),

    @SerializedName("profile")
    val moreProfile: MoreProfile? = null
)
