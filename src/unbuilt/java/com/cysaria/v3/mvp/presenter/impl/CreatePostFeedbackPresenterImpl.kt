/*
 * Presenter for the feedback stage of post creation. It reads the draft keyed by the view's
 * postType and carId, shows it, and stores the user's feedback into it.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.model.Feedback
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreatePostStageView

class CreatePostFeedbackPresenterImpl(authLogic: AuthLogic,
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
     * Replaces any stored feedback; a later commit in the additional stage clears it again if the
     * record type does not allow feedback.
     */
    fun commitFeedback(feedback: Feedback) {
        val newData = publishLogic.getSavedPost(postType, carId, true)

        newData.feedback = feedback

        publishLogic.savePost(postType, carId, newData, true)
    }

    private companion object {
        const val TAG = "CREATE_POST:PRES"
    }
}
