package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreatePostStageView

class CreatePostTargetingPresenterImpl(authLogic: AuthLogic, private val publishLogic: PublishLogic) : BaseAppPresenter<CreatePostStageView>(authLogic) {
    private var carId: Long = -1
    private var postType: Int = 0

    /**
     * The post key must be set before super.attach so that loadData, if triggered from attach,
     * reads the right draft.
     */
    override fun attach(view: CreatePostStageView) {
        postType = view.postType
        carId = view.carId
        super.attach(view)
    }

    fun loadData() {
        if (!isViewAttached) {
            return
        }

        val post = publishLogic.getSavedPost(postType, carId, true)
        view!!.onDataLoaded(post)
    }

    /**
     * Read-modify-write of the saved draft: the other fields of the post are kept and only
     * targeting is replaced.
     */
    fun commitTargeting(targeting: String) {
        val post = publishLogic.getSavedPost(postType, carId, true)
        post.targeting = targeting
        publishLogic.savePost(postType, carId, post, true)
    }
}
