package com.cysaria.domain.api.exception;

import com.google.android.gms.common.api.k_2;

public final class SocialLoginException extends Exception {
    public SocialLoginException(String message) {
        super(message);
        // The message is checked only after super has already stored it.
        k_2.j(message, "message");
    }
}
