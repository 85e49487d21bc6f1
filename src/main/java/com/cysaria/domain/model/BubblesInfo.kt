/*
 * Holds four badge counts for chat, feed, notifications and menu, each zero unless set, with a
 * readable toString.
 */
package com.cysaria.domain.model

data class BubblesInfo(
    val chatBadge: Int = 0,
    val feedBadge: Int = 0,
    val notificationBadge: Int = 0,
    val menuBadge: Int = 0
) {
    override fun toString(): String =
        "BubblesInfo(chatBadge=$chatBadge, feedBadge=$feedBadge, notificationBadge=$notificationBadge, menuBadge=$menuBadge)"
}
