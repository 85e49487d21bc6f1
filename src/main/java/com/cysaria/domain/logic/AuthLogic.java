/*
 * Interface for authorization state and push token updates, plus a runtime-retained annotation
 * listing auth error codes.
 */
package com.cysaria.domain.logic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;

public interface AuthLogic {


    /**
     * The codes appear both as annotation constants and in Companion; both copies must keep the
     * same values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Error {

        int NOT_AVAILABLE_AUTH_METHOD = 1403;
        int NO_SOCIAL_DATA = 1002;
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            public static final int NOT_AVAILABLE_AUTH_METHOD = 1403;
            public static final int NO_SOCIAL_DATA = 1002;

            static final Companion INSTANCE = new Companion();

            private Companion() {

            }
        }

    }

    boolean isAuthorized();

    Observable<Boolean> updatePushToken(String pushToken);


}
