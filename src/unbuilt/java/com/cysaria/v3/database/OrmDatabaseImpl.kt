/*
 * Stores received chat messages and queued outgoing messages through ORMLite DAOs taken from the
 * DatabaseHelper. History is read in pages of PAGE_SIZE, with the highest ids first. Saving
 * received messages goes through runInTransaction, so pruning a dialog and writing the new batch
 * commit together. Reads catch SQLException, log a warning and return an empty list, zero or null
 * instead of throwing. Queued messages are keyed by clientId and ordered by createdAt.
 */
package com.cysaria.v3.database

import com.cysaria.utils.LogHelper
import com.cysaria.v3.model.ChatMessage
import com.cysaria.v3.model.SendingMessage
import com.j256.ormlite.misc.TransactionManager
import java.sql.SQLException
import java.util.concurrent.Callable

class OrmDatabaseImpl(private val databaseHelper: DatabaseHelper) : OrmDatabase {
    companion object {
        private const val TAG = "OrmDatabaseImpl"
        /**
         * Row limit for each page returned by getOlderMessages and getNewestMessages.
         */
        const val PAGE_SIZE = 20
    }

    override fun saveChatMessages(messages: List<ChatMessage>, truncate: Boolean) {
        // Returns before any transaction when the list is empty, which also keeps messages[0]
        // below from failing.
        if (messages.isEmpty()) return

        runInTransaction(Callable {
            val chatMessageDao = databaseHelper.chatMessageDao
            if (truncate) {
                // The first message's partnerId picks the dialog to prune, so one call is expected
                // to carry messages of a single dialog.
                pruneChatMessages(messages, messages[0].partnerId)
            }
            for (message in messages) {
                chatMessageDao.createOrUpdate(message)
            }
            // The transaction needs a return value; it is ignored.
            0
        })
    }

    /**
     * Clears the dialog only when no incoming id is already stored. If the second of three ids
     * exists, the loop stops and nothing is deleted. If none exist, the whole dialog is deleted,
     * so a batch that does not overlap the stored history replaces it.
     */
    private fun pruneChatMessages(messages: List<ChatMessage>, ownerId: Long) {
        val chatMessageDao = databaseHelper.chatMessageDao
        var hasOlderMessagesFromServer = false
        for (message in messages) {
            if (hasOlderMessagesFromServer) {
                break
            }
            hasOlderMessagesFromServer = chatMessageDao.idExists(message.id)
        }
        if (!hasOlderMessagesFromServer) {
            val deleteBuilder = chatMessageDao.deleteBuilder()
            deleteBuilder.where().eq("partnerId", ownerId)
            chatMessageDao.delete(deleteBuilder.prepare())
        }
    }

    /**
     * ORMLite rolls the transaction back on failure. The SQLException is logged and rethrown as a
     * RuntimeException, so saveChatMessages fails with an unchecked error.
     */
    private fun <T> runInTransaction(callable: Callable<T>): T {
        try {
            return TransactionManager.callInTransaction(databaseHelper.connectionSource, callable)
        } catch (exception: SQLException) {
            LogHelper.logStackTrace(exception)
            throw RuntimeException();
        }

    }

    override fun getOlderMessages(ownerId: Long, afterId: Long?): List<ChatMessage> {
        var withOlderMessages: List<ChatMessage>
        try {
            // A page is read only when afterId is a stored id; a null or unknown afterId gives an
            // empty list. The page holds up to 20 messages of the dialog with ids below afterId,
            // highest first. and(2) joins the two preceding clauses.
            withOlderMessages = if (afterId != null && databaseHelper.chatMessageDao.idExists(afterId)) {
                databaseHelper.chatMessageDao
                        .queryBuilder()
                        .orderBy("id", false)
                        .limit(PAGE_SIZE.toLong())
                        .where().eq("partnerId", ownerId)
                        .lt("id", afterId).and(2)
                        .query()
            } else {
                ArrayList<ChatMessage>(0)
            }
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get messages older then $afterId in chat with $ownerId", exception)
            withOlderMessages = ArrayList<ChatMessage>(0)
        }

        return withOlderMessages
    }

    override fun countOlderMessages(ownerId: Long, afterId: Long?): Long {
        var result: Long = 0
        try {
            val dao = databaseHelper.chatMessageDao
            // Counts every stored message below afterId with no page limit. A null afterId or a
            // failed query gives 0.
            if (afterId != null) {
                result = dao.queryBuilder()
                        .setCountOf(true)
                        .where().eq("partnerId", ownerId)
                        .and().lt("id", afterId)
                        .countOf()
            }
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get count of messages older then $afterId in chat with $ownerId",
                    exception)
        }

        return result
    }

    override fun countMessages(ownerId: Long): Long {
        return try {
            databaseHelper.chatMessageDao.queryBuilder()
                    .setCountOf(true)
                    .where().eq("partnerId", ownerId)
                    .countOf()
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get count of messages in chat with $ownerId", exception)
            0
        }

    }

    override fun getNewestMessages(ownerId: Long, afterId: Long?): List<ChatMessage> {
        try {
            val dao = databaseHelper.chatMessageDao
            val builder = dao.queryBuilder().orderBy("id", false).limit(PAGE_SIZE.toLong())
            val where = builder.where().eq("partnerId", ownerId)
            // Without a known afterId, this returns the dialog's latest 20 messages. With one, it
            // keeps only larger ids but still sorts highest first. With 50 newer messages, this
            // returns the 20 with the highest ids.
            if (afterId != null && dao.idExists(afterId)) {
                where.gt("id", afterId).and(2)
            }
            return builder.query()
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get newest messages in chat with $ownerId", exception)
            return ArrayList<ChatMessage>(0)
        }

    }

    override fun getLatestSendingMessages(ownerId: Long): List<SendingMessage> {
        return try {
            // Returns the dialog's queued messages, newest createdAt first.
            val builder = databaseHelper.sendingMessageDao.queryBuilder()
                    .orderBy("createdAt", false)
            builder.where().eq("partnerId", ownerId)
            builder.query()
        } catch (e: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get latest sending messages in chat with $ownerId", e)
            ArrayList<SendingMessage>(0)
        }

    }

    override fun saveSendingMessage(message: SendingMessage) {
        val publicationDao = databaseHelper.sendingMessageDao

        // Leaves any existing row with the same clientId unchanged. The read-back that follows
        // only feeds debug logging.
        publicationDao.createIfNotExists(message)
        if (publicationDao.idExists(message.clientId)) {
            val check = publicationDao.queryForId(message.clientId)
            LogHelper.logDebug("SendMessage", "Saved message: " + check.toString())
        } else {
            LogHelper.logDebug("SendMessage", "Saved message: null")
        }
    }

    override fun getLatestMessageId(ownerId: Long): Long? {
        var lastMessageId: Long? = null
        try {
            // Counts first so queryForFirst runs only when the dialog has rows, keeping
            // lastMessage non-null. The result is the highest id, or null if the dialog is empty
            // or the query fails.
            if (databaseHelper.chatMessageDao
                            .queryBuilder().setCountOf(true).where().eq("partnerId", ownerId).countOf() > 0) {

                val lastMessage = databaseHelper.chatMessageDao
                        .queryBuilder()
                        .orderBy("id", false)
                        .where().eq("partnerId", ownerId)
                        .queryForFirst()

                lastMessageId = lastMessage.id
            }
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "Can't get latest message for chat with $ownerId", exception)
        }

        return lastMessageId
    }

    override fun getPendingMessages(sinceId: Long?): List<SendingMessage> {
        return try {
            val dao = databaseHelper.sendingMessageDao
            if (sinceId == null) {
                dao
                        .queryBuilder()
                        .orderBy("createdAt", true)
                        .query()
            } else {
                // With a sinceId, that dialog's queue comes first and the other dialogs follow,
                // each part oldest first. For example, dialog 5 at times 3 and 9 and dialog 7 at
                // time 1 give 5@3, 5@9, 7@1.
                val sameId = dao
                        .queryBuilder()
                        .orderBy("createdAt", true)
                        .where().eq("partnerId", sinceId)
                        .query()

                val otherId = dao
                        .queryBuilder()
                        .orderBy("createdAt", true)
                        .where().ne("partnerId", sinceId)
                        .query()

                sameId.addAll(otherId)
                sameId
            }
        } catch (exception: SQLException) {
            LogHelper.logWarningWithThrowable(TAG, "error on getting pending send messages. ", exception)
            ArrayList<SendingMessage>(0)
        }
    }

    override fun clear() {
        databaseHelper.clearAllTables()
    }

    override fun deleteSendingMessage(clientId: String) {
        val publicationDao = databaseHelper.sendingMessageDao
        publicationDao.deleteById(clientId)
    }

    /**
     * Has the same effect as deleteSendingMessage: both delete the queued row with this clientId
     * from the sending-message table.
     */
    override fun removeSendingMessage(id: String) {
        val chatMessageDao = databaseHelper.sendingMessageDao
        chatMessageDao.deleteById(id)
    }


}
