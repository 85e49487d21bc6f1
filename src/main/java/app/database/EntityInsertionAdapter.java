/*
 * Supplies the SQL text and the parameter binding for three inserts, picked by the mode fixed at
 * construction. The base adapter prepares the statement from createQuery and calls bind for each
 * entity. Both switches must therefore map the same mode to the same table and column order:
 * placeholder n in bind is the nth column named in the SQL. Nullable fields are bound as NULL and
 * booleans as 1 or 0. The object passed must be of the class the mode casts to, or the cast throws
 * ClassCastException.
 */
package app.database;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import records.ApiRecord;

import com.cysaria.domain.model.Partner;

public final class EntityInsertionAdapter extends EntityInsertAdapter<Object> {
    // 0: api_record, 1: Partner (replace), other: Partner (abort)
    public final int mode;

    /**
     * ApiHistoryLogImpl builds this with mode 0; any value other than 0 and 1 falls to the Partner
     * OR ABORT branch.
     */
    public EntityInsertionAdapter(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    protected final void bind(final SQLiteStatement supportStatement, final Object o) {
        // bind and createQuery switch on the same final field, so a statement prepared in one mode
        // is always bound in that mode.
        switch (this.mode) {
            case 0: {
                // Mode 0 expects an ApiRecord; passing a Partner here fails at this cast.
                final ApiRecord apiRecord = (ApiRecord)o;
                final String uuid = apiRecord.getUuid();
                // uuid through date are NOT NULL in the schema with no default, so a null getter
                // binds NULL and the insert fails even under OR REPLACE.
                if (uuid == null) {
                    supportStatement.bindNull(1);
                }
                else {
                    supportStatement.bindText(1, uuid);
                }
                // requestId groups records for deleteExcess and deleteByIds, which match on it
                // rather than on uuid.
                final String requestId = apiRecord.getRequestId();
                if (requestId == null) {
                    supportStatement.bindNull(2);
                }
                else {
                    supportStatement.bindText(2, requestId);
                }
                final String url = apiRecord.getUrl();
                if (url == null) {
                    supportStatement.bindNull(3);
                }
                else {
                    supportStatement.bindText(3, url);
                }
                final String type = apiRecord.getType();
                if (type == null) {
                    supportStatement.bindNull(4);
                }
                else {
                    supportStatement.bindText(4, type);
                }
                final String date = apiRecord.getDate();
                if (date == null) {
                    supportStatement.bindNull(5);
                }
                else {
                    supportStatement.bindText(5, date);
                }
                // dateSeconds is column 6.
                supportStatement.bindDouble(6, apiRecord.getTimestamp());
                // tookMs and httpCode fill columns 7 and 8; ApiHistoryLogImpl.all reads both back
                // and narrows httpCode to int.
                supportStatement.bindLong(7, apiRecord.getTookMs());
                supportStatement.bindLong(8, apiRecord.getHttpCode());
                // SQLite has no boolean type, so true becomes 1 and false becomes 0;
                // ApiHistoryLogImpl.all turns any nonzero value back into true.
                int hasCookiesFlag;
                if (apiRecord.getHasCookies()) {
                    hasCookiesFlag = 1;
                }
                else {
                    hasCookiesFlag = 0;
                }
                supportStatement.bindLong(9, (long)hasCookiesFlag);
                // exName, exMsg and resBody are the nullable columns, so NULL is a valid value for
                // them.
                final String exName = apiRecord.getExName();
                if (exName == null) {
                    supportStatement.bindNull(10);
                }
                else {
                    supportStatement.bindText(10, exName);
                }
                final String exMsg = apiRecord.getExMsg();
                if (exMsg == null) {
                    supportStatement.bindNull(11);
                }
                else {
                    supportStatement.bindText(11, exMsg);
                }
                final String resBody = apiRecord.getResBody();
                if (resBody == null) {
                    supportStatement.bindNull(12);
                }
                else {
                    supportStatement.bindText(12, resBody);
                }
                int authedFlag;
                if (apiRecord.getAuthed()) {
                    authedFlag = 1;
                }
                else {
                    authedFlag = 0;
                }
                // authed is the thirteenth and last placeholder.
                supportStatement.bindLong(13, (long)authedFlag);
                break;
            }
            // Mode 1 binds a Partner for INSERT OR REPLACE: a row with the same userId is deleted
            // and the new one inserted.
            case 1: {
                final Partner partner = (Partner)o;
                // userId is the primary key and is bound without a null check.
                supportStatement.bindLong(1, partner.getUserId());
                if (partner.getUserUrl() == null) {
                    supportStatement.bindNull(2);
                }
                else {
                    supportStatement.bindText(2, partner.getUserUrl());
                }
                if (partner.getName() == null) {
                    supportStatement.bindNull(3);
                }
                else {
                    supportStatement.bindText(3, partner.getName());
                }
                // nameColor and nameColorAlt are nullable Integers, unboxed and widened to long
                // only when present.
                if (partner.getNameColor() == null) {
                    supportStatement.bindNull(4);
                }
                else {
                    supportStatement.bindLong(4, partner.getNameColor());
                }
                if (partner.getNameColorAlt() == null) {
                    supportStatement.bindNull(5);
                }
                else {
                    supportStatement.bindLong(5, partner.getNameColorAlt());
                }
                if (partner.getAvatarUri() == null) {
                    supportStatement.bindNull(6);
                }
                else {
                    supportStatement.bindText(6, partner.getAvatarUri());
                }
                // thumbnailColor and newMessagesCount are bound directly, and their columns are
                // NOT NULL.
                supportStatement.bindLong(7, partner.getThumbnailColor());
                supportStatement.bindLong(8, partner.getNewMessagesCount());
                if (partner.getLastMessage() == null) {
                    supportStatement.bindNull(9);
                }
                else {
                    supportStatement.bindText(9, partner.getLastMessage());
                }
                // lastMessagesTimeMillis may be null; a value that is present is bound as a long.
                if (partner.getLastMessagesTimeMillis() == null) {
                    supportStatement.bindNull(10);
                }
                else {
                    supportStatement.bindLong(10, partner.getLastMessagesTimeMillis());
                }
                if (partner.getLastMessageTimeText() == null) {
                    supportStatement.bindNull(11);
                }
                else {
                    supportStatement.bindText(11, partner.getLastMessageTimeText());
                }
                int businessFlag;
                if (partner.isBusinessAccount()) {
                    businessFlag = 1;
                }
                else {
                    businessFlag = 0;
                }
                supportStatement.bindLong(12, (long)businessFlag);
                int deletedFlag;
                if (partner.getDeleted()) {
                    deletedFlag = 1;
                }
                else {
                    deletedFlag = 0;
                }
                supportStatement.bindLong(13, (long)deletedFlag);
                // isSystem is a nullable Boolean with three states: null binds NULL, true binds 1
                // and false binds 0. For Boolean.FALSE, systemFlag is 0, isSystemValue becomes 0
                // and bindLong(14, 0) runs. For null, the break after bindNull skips bindLong.
                Integer isSystemValue;
                if (partner.isSystem() == null) {
                    isSystemValue = null;
                }
                else {
                    int systemFlag;
                    if (partner.isSystem()) {
                        systemFlag = 1;
                    }
                    else {
                        systemFlag = 0;
                    }
                    isSystemValue = systemFlag;
                }
                if (isSystemValue == null) {
                    supportStatement.bindNull(14);
                    break;
                }
                supportStatement.bindLong(14, isSystemValue);
                break;
            }
            // Any other mode binds a Partner exactly as mode 1 does; only the SQL from createQuery
            // differs.
            default: {
                // Same cast as in mode 1; an ApiRecord here throws ClassCastException.
                final Partner partner = (Partner)o;
                supportStatement.bindLong(1, partner.getUserId());
                if (partner.getUserUrl() == null) {
                    supportStatement.bindNull(2);
                }
                else {
                    supportStatement.bindText(2, partner.getUserUrl());
                }
                if (partner.getName() == null) {
                    supportStatement.bindNull(3);
                }
                else {
                    supportStatement.bindText(3, partner.getName());
                }
                if (partner.getNameColor() == null) {
                    supportStatement.bindNull(4);
                }
                else {
                    supportStatement.bindLong(4, partner.getNameColor());
                }
                if (partner.getNameColorAlt() == null) {
                    supportStatement.bindNull(5);
                }
                else {
                    supportStatement.bindLong(5, partner.getNameColorAlt());
                }
                if (partner.getAvatarUri() == null) {
                    supportStatement.bindNull(6);
                }
                else {
                    supportStatement.bindText(6, partner.getAvatarUri());
                }
                supportStatement.bindLong(7, partner.getThumbnailColor());
                // Columns 7 and 8 are NOT NULL ints, bound without checks as in mode 1.
                supportStatement.bindLong(8, partner.getNewMessagesCount());
                if (partner.getLastMessage() == null) {
                    supportStatement.bindNull(9);
                }
                else {
                    supportStatement.bindText(9, partner.getLastMessage());
                }
                if (partner.getLastMessagesTimeMillis() == null) {
                    supportStatement.bindNull(10);
                }
                else {
                    supportStatement.bindLong(10, partner.getLastMessagesTimeMillis());
                }
                if (partner.getLastMessageTimeText() == null) {
                    supportStatement.bindNull(11);
                }
                else {
                    supportStatement.bindText(11, partner.getLastMessageTimeText());
                }
                int businessFlag;
                if (partner.isBusinessAccount()) {
                    businessFlag = 1;
                }
                else {
                    businessFlag = 0;
                }
                supportStatement.bindLong(12, (long)businessFlag);
                int deletedFlag;
                if (partner.getDeleted()) {
                    deletedFlag = 1;
                }
                else {
                    deletedFlag = 0;
                }
                supportStatement.bindLong(13, (long)deletedFlag);
                // Same three-state mapping of isSystem as in mode 1.
                Integer isSystemValue;
                if (partner.isSystem() == null) {
                    isSystemValue = null;
                }
                else {
                    int systemFlag;
                    if (partner.isSystem()) {
                        systemFlag = 1;
                    }
                    else {
                        systemFlag = 0;
                    }
                    isSystemValue = systemFlag;
                }
                if (isSystemValue == null) {
                    supportStatement.bindNull(14);
                    break;
                }
                supportStatement.bindLong(14, isSystemValue);
                break;
            }
        }
    }

    @Override
    protected final String createQuery() {
        // Each string lists its columns in the order that bind numbers its placeholders: 13 for
        // api_record and 14 for Partner.
        switch (this.mode) {
            case 0: {
                // With OR REPLACE, a record logged twice with the same uuid keeps only the later
                // values.
                return "INSERT OR REPLACE INTO `api_record` (`uuid`,`requestId`,`url`,`type`,`date`,`dateSeconds`,`tookMs`,`httpCode`,`hasCookies`,`exName`,`exMsg`,`resBody`,`authed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 1: {
                return "INSERT OR REPLACE INTO `Partner` (`userId`,`userUrl`,`name`,`nameColor`,`nameColorAlt`,`avatarUri`,`thumbnailColor`,`newMessagesCount`,`lastMessage`,`lastMessagesTimeMillis`,`lastMessageTimeText`,`isBusinessAccount`,`deleted`,`isSystem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            default: {
                // With OR ABORT, inserting a Partner whose userId already exists fails with a
                // constraint error, and the statement's changes are undone.
                return "INSERT OR ABORT INTO `Partner` (`userId`,`userUrl`,`name`,`nameColor`,`nameColorAlt`,`avatarUri`,`thumbnailColor`,`newMessagesCount`,`lastMessage`,`lastMessagesTimeMillis`,`lastMessageTimeText`,`isBusinessAccount`,`deleted`,`isSystem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
