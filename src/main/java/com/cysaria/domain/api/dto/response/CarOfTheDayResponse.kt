package com.cysaria.domain.api.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Payload of the car-of-the-day request; null when the site has no car of the day.
 */
data class CarOfTheDayResponse(
    @SerializedName("carOfTheDay") val carOfTheDay: CarOfTheDay?,
)
