package com.cysaria.v3

import com.cysaria.domain.api.exception.ApiHttpException

private val TabManagerUpdatesErrorHandler = { self: TabManagerPresenter ->
    { throwable: Throwable ->
        if (throwable is ApiHttpException && throwable.isAuthException() && self.isLoggedIn()) {
            // Logs out only on an auth failure while still logged in, so repeated errors after
            // logout do nothing.
            self.runViewAction {
                logoutAndRouteToLogin(
                    displaySessionExpired = true
                )
            }
        }
    }
}
