package com.cysaria.v3.reception

import com.cysaria.v3.arch.ViewEvent

/**
 * What a sign-in tells its screen: it started, it succeeded (with the page to open next, if any),
 * or it failed.
 */
sealed class AuthEvents : ViewEvent {

    /**
     * The reception screen shows its progress only while this is the last event.
     */
    object ShowLoading : AuthEvents()

    /**
     * A null or empty redirect means the sign-in is complete.
     */
    class AuthSuccess(val redirectUrl: String?) : AuthEvents()

    class AuthFailure(val error: Throwable) : AuthEvents()
}
