package app.database;

import com.cysaria.domain.api.DriveHttpLogInterceptor;

/**
 * Marker type that lets the Room-backed logger stand in as the HTTP interceptor's history logger.
 */
public interface ApiHistoryLogger extends DriveHttpLogInterceptor.HistoryLogger {
}
