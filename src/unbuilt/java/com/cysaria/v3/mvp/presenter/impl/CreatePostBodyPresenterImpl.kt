/*
 * Presenter for the title, body and photos stage of post creation. It binds to the draft keyed by
 * the view's postType and carId at attach time, loads that draft into the view, and writes the
 * edited fields back into it.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreatePostStageView

class CreatePostBodyPresenterImpl(authLogic: AuthLogic,
                                  private val publishLogic: PublishLogic)
    : BaseAppPresenter<CreatePostStageView>(authLogic) {
    private var carId: Long = -1L
    private var postType: Int = 0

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
     * Unlike the additional stage, all three fields are overwritten as given, even when empty.
     */
    fun commitPostBody(title: String, body: String, photos: List<String>) {
        val post = publishLogic.getSavedPost(postType, carId, true)
        post.title = title
        post.body = body
        post.photoUrls = photos
        publishLogic.savePost(postType, carId, post, true)
    }
}
