/*
 * Holds the fields of one push: type and isSilent always have a value, and every other field may
 * be null. PushNotificationBuilder reads the type, title, text, partner id, category and URL
 * fields.
 */
package com.cysaria.android.push

data class PushMessage(
        val type: String,
        val badgeCount: Int?,
        val partnerId: String?,
        val title: String?,
        val text: String?,
        val unreadPartners: Int?,
        val unreadAlerts: Int?,
        val messageId: String?,
        val messageTime: Long?,
        val targetUrl: String?,
        val categoryName: String?,
        val orderId: String?,
        val orderUrl: String?,
        val newOrderCount: Int?,
        val isSilent: Boolean,
        val announceType: Int?
)
