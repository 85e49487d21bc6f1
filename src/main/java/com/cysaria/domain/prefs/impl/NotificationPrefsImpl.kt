/*
 * Hands out notification ids from a counter kept in a private SharedPreferences file. It remembers
 * the id given to each named conversation, so repeat calls for one name reuse that id. It also
 * stores an unread-partners count.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.cysaria.domain.prefs.NotificationPrefs

class NotificationPrefsImpl(context: Context) : NotificationPrefs {

    companion object {

        private const val STORAGE_NAME = "conversation_preferences"
        private const val PREF_CONVERSATION_ID = "conversationId"
        private const val PREF_UNREAD_PARTNERS_COUNT = "unreadPartnersCount"
        private const val PREF_USER_CONVERSATION_TEMPLATE = "user:%s"
    }

    private val prefs = context.getSharedPreferences(STORAGE_NAME, MODE_PRIVATE)
    private fun getNextNotificationId(): Int {
        // The counter starts at 0, so the first id is 1. Int.apply returns the new value itself
        // after queuing its write.
        return (prefs.getInt(PREF_CONVERSATION_ID, 0) + 1).apply {
            prefs.edit().putInt(PREF_CONVERSATION_ID, this).apply()
        }
    }

    private fun getPrefName(name: String) = PREF_USER_CONVERSATION_TEMPLATE.format(name)

    override fun getNotificationId(name: String?): Int {
        return name?.let { getPrefName(it) }?.let {
            when {
                prefs.contains(it) -> prefs.getInt(it, 0)

                else -> getNextNotificationId().apply {
                    prefs.edit().putInt(it, this).apply()
                }
            }
        } ?: getNextNotificationId()
    }

    override fun getUnreadPartnersCount(): Int = prefs.getInt(PREF_UNREAD_PARTNERS_COUNT, 0)
    override fun setUnreadPartnersCount(count: Int) {
        prefs.edit().putInt(PREF_UNREAD_PARTNERS_COUNT, count).apply()
    }
}
