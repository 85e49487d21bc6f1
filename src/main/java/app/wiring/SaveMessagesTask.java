/*
 * Stores a batch of chat messages for one partner and can prune older rows first. The steps run in
 * a fixed order: prune by time, check whether the batch overlaps stored rows, then insert or
 * update each message. call always returns 0.
 */
package app.wiring;

import com.cysaria.v3.model.ChatMessage;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SaveMessagesTask implements Callable {
    public final Long before;
    public final boolean deleteIfEmpty;
    public final List messages;
    public final long partnerId;
    public final DbProvider provider;

    public SaveMessagesTask(DbProvider provider, Long before, long partnerId, List messages, boolean deleteIfEmpty) {
        this.provider = provider;
        this.before = before;
        this.partnerId = partnerId;
        this.messages = messages;
        this.deleteIfEmpty = deleteIfEmpty;
    }

    @Override
    public final Object call() throws SQLException {
        DbProvider provider = this.provider;
        RuntimeExceptionDao dao = provider.getInstance().getChatMessageDao();
        Long before = this.before;
        long partnerId = this.partnerId;
        // With before set, this partner's rows whose timeMillis is strictly below it are deleted,
        // e.g. before 1000 removes 999 but keeps 1000. The pruning runs before the overlap check,
        // so rows it removes never count as stored.
        if (before != null) {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("partnerId", Long.valueOf(partnerId)).and().lt("timeMillis", before);
            deleteBuilder.delete();
        }
        // Elements are treated as ChatMessage; any other element type fails with
        // ClassCastException in the loops.
        List<ChatMessage> list = this.messages;
        // An empty list skips both the overlap check and the writes.
        if (!list.isEmpty()) {
            if (this.deleteIfEmpty) {
                // Clears the partner's history when none of the incoming messages are stored yet.
                RuntimeExceptionDao checkDao = provider.getInstance().getChatMessageDao();
                Where where = checkDao.queryBuilder().where();
                ArrayList arrayList = new ArrayList(list.size());
                for (ChatMessage chatMessage : list) {
                    arrayList.add(Long.valueOf(chatMessage.getId()));
                }
                if (where.in("id", arrayList).countOf() <= 0) {
                    DeleteBuilder deleteBuilder2 = checkDao.deleteBuilder();
                    deleteBuilder2.where().eq("partnerId", Long.valueOf(partnerId));
                    deleteBuilder2.delete();
                }
            }
            for (ChatMessage chatMessage : list) {
                // createOrUpdate matches on the entity id, so a message that is already stored is
                // overwritten rather than duplicated.
                dao.createOrUpdate(chatMessage);
            }
        }
        return 0;
    }
}
