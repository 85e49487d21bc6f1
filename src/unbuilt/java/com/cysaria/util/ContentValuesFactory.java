/*
 * Builds ContentValues rows for a chats table from API models. createContentValues turns a chats
 * list response into one row per contact, joining each contact with its user from the response's
 * user list. The smaller factories build partial rows for updates that set the unread counters or
 * the last message fields.
 */
package com.cysaria.util;

import android.content.ContentValues;
import android.support.v4.util.LongSparseArray;

import com.cysaria.api.model.Contact;
import com.cysaria.api.model.Message;
import com.cysaria.api.model.User;
import com.cysaria.api.response.ChatsListResponse;
import com.cysaria.api.util.DataHelper;
import com.cysaria.ui.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentValuesFactory {
    public static List<ContentValues> createContentValues(ChatsListResponse response) {
        // Users are indexed by id so each contact's user is found without scanning the list; every
        // contact's user id is expected to be present, since the looked-up user is dereferenced
        // directly.
        LongSparseArray<User> usersMap = DataHelper.buildUsersMap(response.getUsers());
        List<ContentValues> chats;
        if (response.getContacts() == null) {
            chats = new ArrayList<ContentValues>(0);
        } else {
            chats = new ArrayList<ContentValues>(response.getContacts().size());
            for (Contact contact : response.getContacts()) {
                ContentValues cv = new ContentValues();
                User u = usersMap.get(contact.getUserId());
                cv.put("user_id", u.getId());
                cv.put("user_name", u.getNickname());
                cv.put("color", u.getColor());
                cv.put("avatar_color", u.getAvatar().getColor());
                // The avatar column holds the largest image URL, resolved against the response's
                // base URLs.
                cv.put("avatar", ImageUtil.getLargestImageUrl(u, response.getBaseUrls()));

                cv.put("last_message", contact.getLastMessage());
                cv.put("unread_count", contact.getUnreadMessagesCount());
                cv.put("last_message_time", contact.getLastMessageDate());

                chats.add(cv);
            }
        }
        return chats;
    }

    public static ContentValues lastMessageUpdate(Message m) {
        ContentValues cv = new ContentValues();
        cv.put("last_message", m.getText());
        cv.put("last_message_time", m.getTimestamp());
        // Recording a new last message also resets the chat's unread count to zero.
        cv.put("unread_count", 0);
        return cv;
    }

    public static ContentValues markChatAsRead() {
        ContentValues cv = new ContentValues();
        cv.put("unread_count", 0);
        return cv;
    }

    public static ContentValues unreadChatsCount(int count) {
        ContentValues cv = new ContentValues();
        cv.put("unread_count", count);
        return cv;
    }

    public static ContentValues unreadAlertsCount(int count) {
        ContentValues cv = new ContentValues();
        cv.put("unread_comments_count", count);
        return cv;
    }
}
