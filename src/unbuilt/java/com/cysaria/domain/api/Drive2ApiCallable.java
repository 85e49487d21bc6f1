/*
 * Wraps Drive2ApiImpl.emptyList() as a Callable, returning its result on each call.
 */
package com.cysaria.domain.api;

import java.util.concurrent.Callable;

public final class Drive2ApiCallable implements Callable {
    @Override
    public final Object call() {
        return Drive2ApiImpl.emptyList();
    }
}
