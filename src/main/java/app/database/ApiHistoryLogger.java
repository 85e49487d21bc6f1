package app.database;

import com.cysaria.domain.api.DriveHttpLogInterceptor;

import java.util.List;

import records.ApiRecord;

/**
 * The api_record table: the HTTP interceptor's history logger writes to it, and the trace
 * upload reads, sends and deletes its rows.
 */
public interface ApiHistoryLogger extends DriveHttpLogInterceptor.HistoryLogger {
    /**
     * Deletes the records of the trace upload requests themselves.
     */
    void deleteOlder();

    /**
     * Keeps only the 1000 newest records.
     */
    void deleteExcess();

    int count();

    /**
     * All records, oldest first.
     */
    List<ApiRecord> all();

    void deleteByIds(List<String> requestIds);
}
