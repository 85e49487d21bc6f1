package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreateSnapView

class CreateSnapPresenterImpl(authLogic: AuthLogic, private val publishLogic: PublishLogic) : BaseAppPresenter<CreateSnapView>(authLogic) {

    val isSnapImageSelected: Boolean
        get() = publishLogic.tempSnap.isImageSelected

    fun updateImageInfo(imagePath: String, width: Float?, height: Float?, angle: Int) {
        // Null width or height throws here, so callers must pass measured dimensions.
        publishLogic.updateSnapImage(imagePath, width!!, height!!, angle)
    }

    fun updateAlbumInfo(isAlbumSelected: Boolean, isAlbumNew: Boolean, albumName: String?, albumDescription: String?,
                        isAlbumPublic: Boolean) {
        publishLogic.updateSnapAlbumInfo(isAlbumSelected, isAlbumNew, albumName, albumDescription,
                                         isAlbumPublic)
    }

    private fun canPublishSnap(): Boolean {
        return publishLogic.tempSnap.isSnapReadyToPublish
    }

    /**
     * Does nothing when the temporary snap is incomplete, and the view is not notified in that
     * case.
     */
    fun publishSnap() {
        if (!canPublishSnap()) {
            return
        }
        // Snaps use post type 2 with car id -1, the same "no car" value the post presenters start
        // with.
        publishLogic.publish(2, -1)
        view!!.submitSnap()
    }

}
