/*
 * Runs one partner-scoped operation as a Callable. With kind 0 it deletes a partner's rows from
 * both message tables; with any other kind it delegates to ChatLogicImpl.processPartner.
 */
package app.wiring;

import com.cysaria.domain.logic.impl.ChatLogicImpl;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * kind selects the action and the target type: 0 expects a DbProvider, anything else a
 * ChatLogicImpl. A mismatch throws ClassCastException.
 */
public final class PartnerDeleteTask implements Callable {
    public final int kind;
    public final long partnerId;
    public final Object target;

    public PartnerDeleteTask(Object target, long partnerId, int kind) {
        this.kind = kind;
        this.target = target;
        this.partnerId = partnerId;
    }

    @Override
    public final Object call() throws SQLException {
        switch (this.kind) {
            case 0:
                DbProvider provider = (DbProvider) this.target;
                DatabaseTables databaseTables = provider.getInstance();
                Long valueOf = Long.valueOf(this.partnerId);
                // Removes every chat message row whose partnerId column equals the id; the count
                // from this delete is discarded.
                DeleteBuilder deleteBuilder = databaseTables.getChatMessageDao().deleteBuilder();
                deleteBuilder.where().eq("partnerId", valueOf);
                deleteBuilder.delete();
                DatabaseTables databaseTables2 = provider.getInstance();
                Long valueOf2 = Long.valueOf(this.partnerId);
                DeleteBuilder deleteBuilder2 = databaseTables2.getSendingMessageDao().deleteBuilder();
                deleteBuilder2.where().eq("partnerId", valueOf2);
                // The returned count covers only the sending-message table; a SQLException from
                // either delete propagates out of call.
                return Integer.valueOf(deleteBuilder2.delete());
            default:
                // Returns whatever processPartner returns, unchanged.
                return ChatLogicImpl.processPartner((ChatLogicImpl) this.target, this.partnerId);
        }
    }
}
