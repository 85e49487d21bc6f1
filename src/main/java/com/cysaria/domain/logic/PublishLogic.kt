/*
 * Declares the contract between the publishing screens and the drafts and background work behind
 * them. Posts are addressed by type and car id, either as two arguments or as the Pair id the
 * update methods take. The snap is a single draft with no key at all. The update methods fill a
 * draft piece by piece, publish and publishPost start the work, and the StartTasks and Observable
 * methods belong to that work's side. Screens watch drafts through savedPostFlow and snapFlow, and
 * watch publishing through publishStateFlow.
 */
package com.cysaria.domain.logic

import androidx.work.WorkInfo
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.model.PostTemplateModel
import kotlinx.coroutines.flow.Flow
import publish.PostPublishParams
import publish.SnapPublishParams
import rx.Completable
import rx.Observable

/**
 * Drafts and publishing of posts and snaps. A post draft is kept per post type and car (an id is
 * the pair type to car id); while it is published it moves to a publishing slot, and returns to
 * the draft slot when publishing fails. Publishing itself runs in background work.
 */
interface PublishLogic {

    /**
     * Takes the same type-to-car-id pair as the update methods below.
     */
    fun clearPost(id: Pair<Int, Long>)

    /**
     * The stored draft (temp) or publishing copy; an empty template is stored and returned when
     * there is none.
     */
    fun getSavedPost(type: Int, carId: Long, temp: Boolean): PostTemplateModel

    /**
     * Keyed like getSavedPost, but with no choice between the draft and the publishing copy.
     */
    fun getSuffixForSavedPost(type: Int, carId: Long): String

    /**
     * Null when no snap draft exists, unlike getSavedPost, which stores and returns an empty
     * template instead.
     */
    fun getTempSnap(): SnapModel?

    /**
     * Uploads the draft's photos and creates the post; the draft is cleared on success.
     */
    fun postPublishObservable(type: Int, carId: Long, hasPublishDate: Boolean): Observable<PostIdDto>

    fun postSetDraftCompletable(type: Int, carId: Long): Completable

    /**
     * What the notifications of the draft's publishing show, read when its publishing starts.
     */
    fun postStartTasks(type: Int, carId: Long): PostPublishParams

    /**
     * Publishes the draft in the background, as it stands.
     */
    fun publish(@PostTemplateModel.PostType type: Int, carId: Long)

    /**
     * Enqueues the background work that publishes the post.
     */
    fun publishPost(@PostTemplateModel.PostType type: Int, carId: Long, forceDraft: Boolean)

    /**
     * Takes no key, because only one snap draft exists, as getTempSnap and snapFlow also show.
     */
    fun publishSnap()

    /**
     * The post being published while its publish work ([workInfo], the latest of its unique work)
     * waits or runs; null when none does.
     */
    fun publishStateFlow(type: Int, carId: Long, workInfo: WorkInfo?): Flow<PostTemplateModel?>

    /**
     * The watched form of getSavedPost, with the same temp choice; unlike getSavedPost's result,
     * its values may be null.
     */
    fun savedPostFlow(type: Int, carId: Long, temp: Boolean): Flow<PostTemplateModel?>

    /**
     * Like getTempSnap, this is not keyed, and its values may be null.
     */
    fun snapFlow(): Flow<SnapModel?>

    /**
     * Creates the album if needed, uploads the photo and creates the snap.
     */
    fun snapPublishObservable(): Observable<SnapDto>

    /**
     * What the notifications of the snap's publishing show, read when its publishing starts.
     */
    fun snapStartTasks(): SnapPublishParams

    fun updatePostCarFields(
        id: Pair<Int, Long>,
        mileage: Pair<Int?, String?>,
        price: Pair<Int?, String?>,
        recordsDate: String?,
        recordCategoryId: Int?,
        isCategoryFeedbackBind: Boolean,
    )

    fun updatePostDetails(id: Pair<Int, Long>, saveDraft: Boolean, showOnlyForGarageMembers: Boolean)

    fun updatePostFeedback(id: Pair<Int, Long>, enabled: Boolean, enableComment: Boolean?, comment: String?, body: String?)

    fun updatePostPrimaryFields(id: Pair<Int, Long>, title: String, body: String, photoUrls: List<String>)

    fun updatePostTargeting(id: Pair<Int, Long>, targetingCode: String?)

    fun updateSnapAlbumInfo(isNewAlbum: Boolean, hidden: Boolean, albumId: String?, newAlbumTitle: String?, showInFeed: Boolean)

    fun updateSnapComment(comment: String)

    fun updateSnapImage(imagePath: String)
}
