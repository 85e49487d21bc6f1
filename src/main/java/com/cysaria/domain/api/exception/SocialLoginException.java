/*
 * Checked exception whose message must be non-null; the null check runs only after the superclass
 * constructor.
 */
package com.cysaria.domain.api.exception;

import kotlin.jvm.internal.Intrinsics;

public final class SocialLoginException extends Exception {
    public SocialLoginException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
