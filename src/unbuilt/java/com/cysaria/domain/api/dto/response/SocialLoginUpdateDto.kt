package com.cysaria.domain.api.dto.response

import com.cysaria.v3.model.CurrencyUnit
import z7.b_2

/**
 * Only user, cars, recordTypes, recordTypeGroups, snaps and currencyUnits lack defaults; unread
 * counters fall back to zero when absent, and currencies maps from the "currencies" key, not
 * "currencyUnits".
 */
data class SocialLoginUpdateDto(
    @b_2("user") val user: UserDto?,
    @b_2("cars") val cars: List<CarDto>? = null,
    @b_2("recordTypes") val recordTypes: List<RecordType>,
    @b_2("recordTypeGroups") val recordTypeGroups: List<RecordTypeGroup>,
    @b_2("unreadPartners") val unreadPartners: Int = 0,
    @b_2("unreadEvents") val unreadEvents: Int = 0,
    @b_2("unreadAlerts") val unreadAlerts: Int = 0,
    @b_2("unreadMenu") val unreadMenu: Int = 0,
    @b_2("webAddresses") val webAddresses: Map<String, String>? = null,
    @b_2("snaps") val snaps: SnapsInfoDto,
    @b_2("currencies") val currencyUnits: List<CurrencyUnit>,
    @b_2("redirectPattern") val redirectPattern: String? = null,
    @b_2("redirectUrl") val redirectUrl: String? = null
)
