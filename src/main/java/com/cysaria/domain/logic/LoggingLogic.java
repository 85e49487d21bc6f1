/*
 * Interface with one call that sends API logs, emitting a Long.
 */
package com.cysaria.domain.logic;

import rx.Observable;

public interface LoggingLogic {
    Observable<Long> sendApiLogs();
}
