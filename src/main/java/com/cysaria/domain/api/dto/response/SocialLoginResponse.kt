package com.cysaria.domain.api.dto.response

/**
 * Carries the result of a social login; every field except cars may be null, so callers must check
 * each one.
 */
data class SocialLoginResponse(
        val user: UserDto?,
        val cars: List<Car>,
        val unreadPartners: Int?,
        val unreadEvents: Int?,
        val unreadAlerts: Int?,
        val unreadMenu: Int?,
        val snaps: SnapsInfoDto?,
        val webAddresses: Map<String, String>?,
        val redirectUrl: String?
)
