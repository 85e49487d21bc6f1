package com.cysaria.domain.api.dto.request

import U5.b_2

/**
 * Геолокация.
 *
 * @param lat Широта.
 * @param lng Долгота.
 */
data class LocationInfoDto(
    @b_2("lat") private val lat: Double,
    @b_2("lng") private val lng: Double,
)
