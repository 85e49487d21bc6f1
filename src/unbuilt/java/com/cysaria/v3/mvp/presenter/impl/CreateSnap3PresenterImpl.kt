package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.SnapsInfo
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.core.MvpView

class CreateSnap3PresenterImpl(authLogic: AuthLogic, private val updateLogic: UpdateLogic) : BaseAppPresenter<MvpView>(authLogic) {

    /**
     * Delegates on every read, so the value is always the current one from updateLogic.
     */
    val snapsInfo: SnapsInfo
        get() = updateLogic.snapsInfo

}
