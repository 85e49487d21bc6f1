/*
 * Flow that wraps each collector before handing it to an upstream flow, with kind choosing the
 * wrapper. It uses the standard Kotlin coroutine convention: if upstream collection suspends, the
 * COROUTINE_SUSPENDED marker is passed straight back so the caller resumes later. Otherwise
 * collection has finished and Unit is returned.
 */
package com.cysaria.splash;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.Unit;
import coroutine.context.Continuation;

import com.cysaria.v3.ui.common.AuthEventFilter;

import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.i;

public final class SplashFlow implements h_2 {
    public final int kind;
    public final kotlinx.coroutines.flow.c_2 upstream;

    public SplashFlow(kotlinx.coroutines.flow.c_2 upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object c(i collector, Continuation continuation) {
        // Kind 0 wraps the collector in InitCompleteCollector; every other kind wraps it in
        // AuthEventFilter. Both wrappers share the caller's continuation.
        switch (this.kind) {
            case 0:
                Object result = this.upstream.c(new InitCompleteCollector(collector), continuation);
                // Returning the marker unchanged is required; replacing it with Unit would make a
                // suspended collection look finished.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            default:
                Object result2 = this.upstream.c(new AuthEventFilter(collector), continuation);
                if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result2;
                }
                return Unit.INSTANCE;
        }
    }
}
