/*
 * Gson-mapped response bundling the user, cars, record types and their groups, unread counters, a
 * web address map, snap info, currency units and an optional redirect.
 */
package com.cysaria.domain.api.dto.response

import com.cysaria.v3.model.CurrencyUnit
import com.google.gson.annotations.SerializedName

data class SocialLoginUpdateDto(
    @SerializedName("user") val user: UserDto?,
    @SerializedName("cars") val cars: List<Car>? = null,
    @SerializedName("recordTypes") val recordTypes: List<RecordType>,
    @SerializedName("recordTypeGroups") val recordTypeGroups: List<RecordTypeGroup>,
    @SerializedName("unreadPartners") val unreadPartners: Int = 0,
    @SerializedName("unreadEvents") val unreadEvents: Int = 0,
    @SerializedName("unreadAlerts") val unreadAlerts: Int = 0,
    @SerializedName("unreadMenu") val unreadMenu: Int = 0,
    @SerializedName("webAddresses") val webAddresses: Map<String, String>? = null,
    @SerializedName("snaps") val snaps: SnapsInfoDto,
    @SerializedName("currencies") val currencyUnits: List<CurrencyUnit>,
    @SerializedName("redirectPattern") val redirectPattern: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null
)
