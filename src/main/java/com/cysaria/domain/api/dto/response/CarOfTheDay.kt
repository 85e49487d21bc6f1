package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.Image
import com.google.gson.annotations.SerializedName

/**
 * The car shown by the home-screen widget: its name, the site path of its page and its photo.
 */
data class CarOfTheDay(
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String,
    @SerializedName("photo") val photo: Image?,
)
