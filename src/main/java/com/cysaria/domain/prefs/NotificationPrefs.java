package com.cysaria.domain.prefs;

/**
 * Notification ids for chat conversations and the last known number of partners with unread
 * messages.
 */
public interface NotificationPrefs {
    /**
     * The same name always gets the same id; a null name gets a new id on each call.
     */
    int getNotificationId(String name);

    /**
     * The count stored by the last setUnreadPartnersCount call.
     */
    int getUnreadPartnersCount();

    void setUnreadPartnersCount(int count);
}
