package com.cysaria.v3.search

import com.cysaria.v3.auth.domain.IsAuthorized
import viewmodel.BaseViewModel
import kotlinx.coroutines.flow.G_2
import kotlinx.coroutines.flow.internal.h_2

class SearchStateHolder(
    isAuthorized: IsAuthorized
) : BaseViewModel() {
    /**
     * Both properties are read from isAuthorized once, when this holder is constructed.
     */
    val authorizationFlow: h_2<Boolean> = isAuthorized.flow
    val authorizationState: G_2<Boolean> = isAuthorized.changedFlow
}
