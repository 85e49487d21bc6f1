/*
 * Bundles the user, cars, snap info and web addresses. It also carries unread counts for partners,
 * events, alerts and menu, each defaulting to 0 when not given.
 */
package com.cysaria.v3.model

import com.cysaria.domain.api.dto.response.Car
import com.cysaria.domain.api.dto.response.SnapsInfoDto

data class Update(
    val user: User,
    val cars: List<Car>,
    val unreadPartnersCount: Int = 0,
    val unreadEventsCount: Int = 0,
    val unreadAlertsCount: Int = 0,
    val unreadMenuCount: Int = 0,
    val snaps: SnapsInfoDto,
    val webAddresses: Map<String, String>
)
