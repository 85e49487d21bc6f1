/*
 * Value holder for startup data: car of the day, tracing flag, record types and groups,
 * currencies, session id, redirect pattern, and car cost and mileage limits.
 */
package com.cysaria.v3.model

import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.domain.api.dto.response.RecordTypeGroup

/**
 * carOfTheDay, autoRuUrl and webAddresses may be null; the lists and the other strings may not.
 */
data class InitInfo(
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
    val maxCarMileageInMi: Int
)
