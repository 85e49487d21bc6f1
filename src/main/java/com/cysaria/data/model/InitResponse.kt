/*
 * Immutable holder for startup data: record types and their groups, currencies, session id,
 * redirect pattern and post limits, with mileage caps given in kilometres and in miles.
 */
package com.cysaria.data.model

import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.domain.api.dto.response.RecordTypeGroup
import com.cysaria.v3.model.CurrencyUnit

/**
 * Only carOfTheDay, autoRuUrl and webAddresses are nullable, so every other field must be given.
 */
data class InitResponse(
    val carOfTheDay: CarOfTheDay?,
    val disableTracing: Boolean,
    val autoRuUrl: String?,
    val recordTypes: List<RecordType>,
    val recordTypeGroups: List<RecordTypeGroup>,
    val webAddresses: Map<String, String>?,
    val currencies: List<CurrencyUnit>,
    val sessionId: String,
    val redirectPattern: String,
    val maxCarPostCost: Int,
    val maxCarMileageInKm: Int,
    val maxCarMileageInMi: Int,
    val postConstraints: PostConstraints
)
