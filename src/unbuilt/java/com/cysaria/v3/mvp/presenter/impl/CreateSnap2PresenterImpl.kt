package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.core.MvpView

class CreateSnap2PresenterImpl(authLogic: AuthLogic, updateLogic: UpdateLogic, private val publishLogic: PublishLogic) : BaseAppPresenter<MvpView>(authLogic) {

    val maxCommentSize: Int

    init {
        // Read once at construction, so a later change in updateLogic is not reflected in this
        // presenter.
        maxCommentSize = updateLogic.maxSnapText
    }

    fun updateSnapComment(comment: String) {
        publishLogic.updateSnapComment(comment)
    }

    fun getTempSnap(): SnapModel {
        return publishLogic.tempSnap
    }

}
