package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.android.PublishForegroundService
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.RecordTypeInfo
import com.cysaria.utils.LogHelper
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.view.impl.CreatePostView

class CreatePostPresenterImpl(
        authLogic: AuthLogic, updateLogic: UpdateLogic, private val publishLogic: PublishLogic
) : BaseAppPresenter<CreatePostView>(authLogic) {
    private val typesInfo: RecordTypeInfo
    private var mType: Int = 0
    private var mCarId: Long = -1


    /**
     * Computed on each read, so it reflects the foreground service's current state for this type
     * and car rather than a value cached at attach.
     */
    val isPublishing: Boolean
        get() = PublishForegroundService.isPostPublishing(mType, mCarId)

    // фидбек определяется первым видом записи с id сохраненного поста
    val isFeedbackEnabled: Boolean
        get() {
            // Reads the saved draft every time, so a record type chosen after attach is seen. A
            // type id missing from typesInfo yields false.
            val recordTypeId = publishLogic.getSavedPost(mType, mCarId, true).recordTypeId
            if (recordTypeId != null) {
                val typeId = recordTypeId
                return typesInfo.recordTypes.firstOrNull { it.id == typeId }?.feedbackAllowed ?: false
            }
            return false
        }

    init {
        this.typesInfo = updateLogic.recordTypeInfo
    }

    override fun attach(view: CreatePostView) {
        // Type and car id must be copied before super.attach, because the key (mType, mCarId)
        // addresses every saved post, publish and abort call below.
        mType = view.postType
        mCarId = view.carId
        LogHelper.logInfo(TAG, "on attach $mType $mCarId")
        super.attach(view)
    }

    fun publishPost() {
        val post = publishLogic.getSavedPost(mType, mCarId, true)
        // Only a post that passes validateSelf is published. A failing one is handed back to the
        // view for display, and only while a view is attached.
        if (post.validateSelf()) {
            publishLogic.publish(mType, mCarId)
            view!!.submitPublishPost()
        } else if (isViewAttached) {
            view!!.onValidationFailure(post)
        }
    }

    fun removeTemplate() {
        // Overwrites the draft with an empty template for the same key instead of deleting it, so
        // later reads still find a post.
        publishLogic.savePost(mType, mCarId, PostTemplateModel(mType, mCarId), true)
    }

    fun abortPublishing() {
        publishLogic.abort(mType, mCarId)
    }

    companion object {

        private const val TAG = "CREATE_POST:PRES"
    }
}
