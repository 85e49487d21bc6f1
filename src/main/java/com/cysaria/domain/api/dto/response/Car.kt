package com.cysaria.domain.api.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A car of the signed-in user's garage. A car marked old or blocked is hidden from the lists
 * that offer cars for new posts.
 */
data class Car(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("old") val old: Boolean? = null,
    @SerializedName("blocked") val blocked: Boolean? = null,
)
