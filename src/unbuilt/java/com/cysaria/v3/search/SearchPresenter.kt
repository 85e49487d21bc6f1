package com.cysaria.v3.search

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.mvp.core.AuthPresenter

/**
 * Passes authLogic to AuthPresenter and keeps updateLogic as a public property.
 */
class SearchPresenter(
    authLogic: AuthLogic,
    val updateLogic: UpdateLogic
) : AuthPresenter(authLogic)
