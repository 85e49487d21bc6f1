/*
 * Binds one ApiRecord into the INSERT OR REPLACE text that a() returns. a(stmt, value) fills the
 * thirteen placeholders in that column order, and LogDao_Impl.log hands records to this adapter.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.cysaria.v3.database.room.entity.ApiRecord;

class LogDao_Impl$1 extends EntityInsertionAdapter<ApiRecord> {
    final LogDao_Impl outer;

    LogDao_Impl$1(LogDao_Impl outer, RoomDatabase database) {
        super(database);
        this.outer = outer;
    }

    @Override
    public void a(SupportSQLiteStatement stmt, ApiRecord value) {
        if (value.getUuid() == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.getUuid());
        }
        if (value.getRequestId() == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.getRequestId());
        }
        if (value.getUrl() == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.getUrl());
        }
        if (value.getType() == null) {
            stmt.a(4);
        } else {
            stmt.a(4, value.getType());
        }
        if (value.getDate() == null) {
            stmt.a(5);
        } else {
            stmt.a(5, value.getDate());
        }
        // Position 6 is the dateSeconds column and receives getElapsed(). Positions 6 to 8 are
        // passed with no null check.
        stmt.a(6, value.getElapsed());
        stmt.a(7, value.getTookMs());
        stmt.a(8, value.getHttpCode());
        // Booleans are stored as 1 or 0, so hasCookies true is written as 1.
        stmt.a(9, (long) (value.getHasCookies() ? 1 : 0));
        if (value.getExName() == null) {
            stmt.a(10);
        } else {
            stmt.a(10, value.getExName());
        }
        if (value.getExMsg() == null) {
            stmt.a(11);
        } else {
            stmt.a(11, value.getExMsg());
        }
        if (value.getResBody() == null) {
            stmt.a(12);
        } else {
            stmt.a(12, value.getResBody());
        }
        stmt.a(13, (long) (value.getAuthed() ? 1 : 0));
    }

    @Override
    public String a() {
        return "INSERT OR REPLACE INTO `api_record`(`uuid`,`requestId`,`url`,`type`,`date`,`dateSeconds`,`tookMs`,`httpCode`,`hasCookies`,`exName`,`exMsg`,`resBody`,`authed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
