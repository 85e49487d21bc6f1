/*
 * Holds a string value and passes a Boolean result, together with that string, to one of two
 * AuthLogicImpl handlers.
 */
package com.cysaria.domain.logic.impl;

import kotlin.jvm.functions.Function1;

public final class AuthResultFunction implements Function1 {
    // selects which AuthLogicImpl callback is invoked
    public final int mode;
    public final AuthLogicImpl authLogic;
    public final String value;

    public AuthResultFunction(AuthLogicImpl authLogic, String value, int mode) {
        this.mode = mode;
        this.authLogic = authLogic;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 calls applyAuthResult and every other mode calls applyAuthState. Both receive the
        // stored string and the argument cast to Boolean.
        if (this.mode != 0) {
            return AuthLogicImpl.applyAuthState(this.authLogic, this.value, (Boolean) obj);
        }
        return AuthLogicImpl.applyAuthResult(this.authLogic, this.value, (Boolean) obj);
    }
}
