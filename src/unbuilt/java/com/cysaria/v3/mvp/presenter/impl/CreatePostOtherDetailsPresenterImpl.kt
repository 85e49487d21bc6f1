/*
 * Presenter for the final options stage of post creation. After attach fixes the draft key from
 * the view, loadData shows the saved draft and commitOtherDetails stores the comment and
 * visibility switches.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreatePostStageView

class CreatePostOtherDetailsPresenterImpl(authLogic: AuthLogic,
                                          private val publishLogic: PublishLogic)
    : BaseAppPresenter<CreatePostStageView>(authLogic) {
    private var postType: Int = 0
    private var carId: Long = -1L

    override fun attach(view: CreatePostStageView) {
        postType = view.postType
        carId = view.carId
        super.attach(view)
    }

    fun loadData() {
        if (!isViewAttached) {
            return
        }
        view.onDataLoaded(publishLogic.getSavedPost(postType, carId, true))
    }

    /**
     * Both flags are always written, so each commit replaces the stored choices; other draft
     * fields stay as read.
     */
    fun commitOtherDetails(commentsAllowed: Boolean, isPublic: Boolean) {
        val newData = publishLogic.getSavedPost(postType, carId, true)
        newData.commentsAllowed = commentsAllowed
        newData.isPublic = isPublic
        publishLogic.savePost(postType, carId, newData, true)
    }

    private companion object {
        const val TAG = "CREATE_POST:PRES"
    }
}
