/*
 * Exposes the authorization change flow that the activity collects to reload its page.
 */
package com.cysaria.v3.url

import com.cysaria.v3.auth.domain.IsAuthorized
import base.BaseViewModel

class CustomUrlViewModel(
    isAuthorized: IsAuthorized
) : BaseViewModel() {

    val authorizedState = isAuthorized.changedFlow
}
