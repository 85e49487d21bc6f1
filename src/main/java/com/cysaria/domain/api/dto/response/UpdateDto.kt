package com.cysaria.domain.api.dto.response

/**
 * Has the same fields as the login payload minus redirectUrl, but user and snaps are non-null; as
 * a plain class, equality is by reference.
 */
class UpdateDto(
        val user: UserDto,
        val cars: List<Car>,
        val unreadPartners: Int?,
        val unreadEvents: Int?,
        val unreadAlerts: Int?,
        val unreadMenu: Int?,
        val snaps: SnapsInfoDto,
        val webAddresses: Map<String, String>?
)
