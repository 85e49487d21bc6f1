/*
 * Binds one Partner into the INSERT OR REPLACE text that a() returns, filling the eleven
 * placeholders in the listed column order. PartnerDao_Impl.insert and insertAll use this adapter.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.cysaria.v3.model.Partner;

class PartnerDao_Impl$1 extends EntityInsertionAdapter<Partner> {
    final PartnerDao_Impl outer;

    PartnerDao_Impl$1(PartnerDao_Impl outer, RoomDatabase database) {
        super(database);
        this.outer = outer;
    }

    @Override
    public void a(SupportSQLiteStatement stmt, Partner value) {
        // userId, thumbnailColor and newMessagesCount are bound with no null check. Each nullable
        // String takes the index-only call when it is null.
        stmt.a(1, value.getUserId());
        if (value.getUserUrl() == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.getUserUrl());
        }
        if (value.getName() == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.getName());
        }
        if (value.getNameColor() == null) {
            stmt.a(4);
        } else {
            // nameColor is an Integer: null takes the index-only call, and any other value is
            // unboxed with intValue(). lastMessagesTimeMillis is handled the same way with
            // longValue().
            stmt.a(4, value.getNameColor().intValue());
        }
        if (value.getAvatarUri() == null) {
            stmt.a(5);
        } else {
            stmt.a(5, value.getAvatarUri());
        }
        stmt.a(6, value.getThumbnailColor());
        stmt.a(7, value.getNewMessagesCount());
        if (value.getLastMessage() == null) {
            stmt.a(8);
        } else {
            stmt.a(8, value.getLastMessage());
        }
        if (value.getLastMessagesTimeMillis() == null) {
            stmt.a(9);
        } else {
            stmt.a(9, value.getLastMessagesTimeMillis().longValue());
        }
        if (value.getLastMessageTimeText() == null) {
            stmt.a(10);
        } else {
            stmt.a(10, value.getLastMessageTimeText());
        }
        // isBusinessAccount is stored as 1 or 0, and findById reads any nonzero value as true.
        stmt.a(11, (long) (value.isBusinessAccount() ? 1 : 0));
    }

    @Override
    public String a() {
        return "INSERT OR REPLACE INTO `Partner`(`userId`,`userUrl`,`name`,`nameColor`,`avatarUri`,`thumbnailColor`,`newMessagesCount`,`lastMessage`,`lastMessagesTimeMillis`,`lastMessageTimeText`,`isBusinessAccount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
