/*
 * Exposes the authorization status flows of an injected IsAuthorized to the search screen as
 * view-model properties.
 */
package com.cysaria.v3.search

import com.cysaria.v3.auth.domain.IsAuthorized
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow

class SearchStateHolder(
    isAuthorized: IsAuthorized
) : BaseViewModel() {
    val authorizationFlow: Flow<Boolean> = isAuthorized.flow
    val authorizationState: Flow<Boolean> = isAuthorized.changedFlow
}
