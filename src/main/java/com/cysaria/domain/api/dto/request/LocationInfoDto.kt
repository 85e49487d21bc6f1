package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Геолокация.
 *
 * @param lat Широта.
 * @param lng Долгота.
 */
data class LocationInfoDto(
    @SerializedName("lat") private val lat: Double,
    @SerializedName("lng") private val lng: Double,
)
