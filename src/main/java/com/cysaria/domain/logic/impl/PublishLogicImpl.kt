/*
 * Keeps post and snap drafts in Prefs, each in two slots: one for the copy being edited and one
 * for the copy being published. Post slots are keyed by getSuffixForSavedPost. The update methods
 * read the editing copy, change it and write it back. publishPost and publishSnap queue unique
 * WorkManager jobs. postPublishObservable and snapPublishObservable move the draft into the
 * publishing slot, upload its images and create it on the server. On success they clear both
 * slots; on error they move the draft back for editing. The flow methods expose whichever slot is
 * asked for, so screens can watch edits and publishing progress.
 */
package com.cysaria.domain.logic.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.cysaria.domain.api.dto.request.CreatePostDto
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.domain.api.exception.PublishImageException
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.prefs.Prefs
import com.cysaria.logic.api.model.ImageType
import com.cysaria.network.api.ApiResponseException
import com.cysaria.publish.PublishBlogPostWorker
import com.cysaria.publish.PublishCarPostWorker
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.model.PostTemplateModel

import kotlin.Pair

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import publish.PostPublishParams
import publish.SnapPublishParams

import rx.Completable
import rx.Observable

import analytics.Analytics
import com.cysaria.R

/**
 * Prefs keys: pref_post_temp holds the post being edited, pref_post_publishing the post being
 * published, pref_snap_temp the snap being edited, pref_snap_publishing the snap being published.
 */
class PublishLogicImpl (
    private val context: Context,
    private val api: Drive2Api,
    private val prefs: Prefs,
    private val analytics: Analytics
) : PublishLogic {

    /**
     * Removes both slots for the same key, so the same post leaves no leftover draft after a
     * successful create.
     */
    private fun clearPostTemplate(type: Int, carId: Long) {
        prefs.remove(R.string.pref_post_publishing, getSuffixForSavedPost(type, carId))
        prefs.remove(R.string.pref_post_temp, getSuffixForSavedPost(type, carId))
    }

    private fun clearSnapTemplate() {
        prefs.remove(R.string.pref_snap_temp)
        prefs.remove(R.string.pref_snap_publishing)
    }

    /**
     * A small copy of the photo at [path] for a notification, or null when it can't be read.
     */
    private fun loadPreview(path: String): Bitmap? {
        // First pass decodes only the header, filling outWidth and outHeight without allocating
        // pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        // Doubles the sample size while both halved sides stay at least PREVIEW_SIZE; for example,
        // 2000x1500 stops at 4 because halving 500x375 again gives 250, under 256, so the preview
        // decodes at 500x375. If the bounds can't be read, the loop is skipped.
        while (bounds.outWidth / (sampleSize * 2) >= PREVIEW_SIZE && bounds.outHeight / (sampleSize * 2) >= PREVIEW_SIZE) {
            sampleSize *= 2
        }
        // Second pass decodes the real pixels, subsampled by sampleSize.
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }

    /**
     * Reading with temp = true creates and stores an empty template when no draft exists, so a
     * post is always moved. It is then written under its own stored type and carId, and a null
     * carId becomes -1.
     */
    private fun movePostToPublish(type: Int, carId: Long?): PostTemplateModel {
        val post = getSavedPost(type, carId ?: -1L, true)

        savePost(post.type, post.carId, post, false)
        prefs.remove(R.string.pref_post_temp, getSuffixForSavedPost(post.type, post.carId))

        return post
    }

    private fun movePostToTemp(type: Int, carId: Long?) {
        // savePost ignores null, so if the publishing slot is empty the editing slot is left as it
        // is, but the publishing key is still removed.
        savePost(type, carId ?: -1L, prefs.getObject(R.string.pref_post_publishing, getSuffixForSavedPost(type, carId ?: -1L), PostTemplateModel::class.java), true)
        prefs.remove(R.string.pref_post_publishing, getSuffixForSavedPost(type, carId ?: -1L))
    }

    /**
     * Throws when no snap is being edited; callers run it inside Observable.defer, so the
     * exception reaches subscribers as onError.
     */
    private fun moveSnapToPublish() =
        prefs.getObject(R.string.pref_snap_temp, SnapModel::class.java)?.also {
            prefs.putObject(R.string.pref_snap_publishing, it)
            prefs.remove(R.string.pref_snap_temp)
        } ?: throw NullPointerException("Publishing Snap is null")

    /**
     * Called from both doOnError and doOnUnsubscribe, so it can run more than once for one
     * publish. The null check makes later calls no-ops, and after success clearSnapTemplate has
     * already emptied the slot.
     */
    private fun moveSnapToTemp() {
        val publishingSnap = prefs.getObject(R.string.pref_snap_publishing, SnapModel::class.java)

        if (publishingSnap != null) {
            prefs.putObject(R.string.pref_snap_temp, publishingSnap)
            prefs.remove(R.string.pref_snap_publishing)
        }
    }

    /**
     * A null template is never stored; temp picks the editing slot over the publishing slot.
     */
    private fun savePost(type: Int, carId: Long, postTemplate: PostTemplateModel?, temp: Boolean) {
        when (postTemplate) {
            null -> return
            else -> prefs.putObjectSync(if (temp) R.string.pref_post_temp else R.string.pref_post_publishing, getSuffixForSavedPost(type, carId), postTemplate)
        }
    }

    /**
     * The pair holds type first and carId second; the result always goes to the editing slot.
     */
    private fun updatePostTemplate(post: Pair<Int, Long>, action: (PostTemplateModel) -> PostTemplateModel) {
        savePost(post.first, post.second, action(getSavedPost(post.first, post.second, true)), true)
    }

    /**
     * Writes the changed snap back to the publishing slot, so values learned mid-publish (album
     * id, server image id) survive if a later step fails and moveSnapToTemp copies the snap back.
     */
    private fun updatePublishingSnap(action: (SnapModel) -> SnapModel): SnapModel {
        val snap = prefs.getObject(R.string.pref_snap_publishing, SnapModel::class.java) ?: throw NullPointerException("Publishing Snap is null")
        val editedSnap = action(snap)

        prefs.putObjectSync(R.string.pref_snap_publishing, editedSnap)

        return editedSnap
    }

    /**
     * With no draft yet, the action starts from an empty SnapModel.
     */
    private fun updateSnap(action: (SnapModel) -> SnapModel) {
        prefs.putObject(R.string.pref_snap_temp, action(getTempSnap() ?: SnapModel()))
    }


    /**
     * Resets the draft to a fresh template with the same type and carId instead of deleting the
     * key.
     */
    override fun clearPost(id: Pair<Int, Long>) {
        val (type, carId) = id
        updatePostTemplate(id) { PostTemplateModel(type, carId) }
    }

    /**
     * Reading has a side effect: a missing template is created and saved in the requested slot
     * before it is returned.
     */
    override fun getSavedPost(type: Int, carId: Long, temp: Boolean): PostTemplateModel =
        prefs.getObject(if (temp) R.string.pref_post_temp else R.string.pref_post_publishing, getSuffixForSavedPost(type, carId), PostTemplateModel::class.java)
            ?: PostTemplateModel(type, carId).also { savePost(type, carId, it, temp) }


    /**
     * Type 0 returns an empty suffix, so all type-0 posts share one slot whatever the carId; other
     * types are keyed by car, so carId 42 gives "42".
     */
    override fun getSuffixForSavedPost(type: Int, carId: Long): String =
        when (type) {
            0 -> ""
            else -> "$carId"
        }

    override fun getTempSnap(): SnapModel? = prefs.getObject(R.string.pref_snap_temp, SnapModel::class.java)

    /**
     * The draft leaves the editing slot before any network call. Later steps work on this
     * in-memory copy.
     */
    override fun postPublishObservable(type: Int, carId: Long, hasPublishDate: Boolean): Observable<PostIdDto> {
        val postTemplate = movePostToPublish(type, carId)
        // Posts of TYPE_USER upload as blog photos; every other type uploads as car journal
        // photos.
        val imageType = when (postTemplate.type) {
            PostTemplateModel.TYPE_USER -> ImageType.USER_BLOG_PHOTO
            else -> ImageType.CAR_JOURNAL_PHOTO
        }

        // Each uploaded photo contributes the second element of its pair to serverPhotoUrls, in
        // the order the server returns them.
        return api.uploadImages(imageType.imageType, postTemplate.photoUrls, true)
            .doOnNext { photos ->
                postTemplate.serverPhotoUrls = photos.map { it.second }
            }
            .flatMap {
                // The post is created only when isAllImagesUploaded passes; otherwise it fails
                // with ImageNotUploadedException, which takes the error path below.
                if (!postTemplate.isAllImagesUploaded()) {
                    Observable.error<PostIdDto>(PublishImageException.ImageNotUploadedException())
                } else {
                    api.createPost(CreatePostDto(postTemplate))
                }
            }
            .doOnNext { clearPostTemplate(type, carId) }
            .doOnError { error ->
                if (error is ApiResponseException) {
                    // Only server responses with an error code are tracked; other errors skip
                    // analytics but still restore the draft.
                    analytics.tracker.track(
                        "post_publish_error",
                        "type" to Analytics.postTypeName(postTemplate.type),
                        "photos_count" to postTemplate.photoUrls.size.toString(),
                        "error_code" to error.code.toString()
                    )
                }

                // Every error puts the publishing copy back into the editing slot, so the user can
                // retry from the same draft.
                movePostToTemp(type, carId)
            }
    }

    /**
     * Runs on subscription: reads the editing copy, or a new empty one, and stores it back with
     * isPublic set to false.
     */
    override fun postSetDraftCompletable(type: Int, carId: Long): Completable =
        Completable.fromCallable {savePost(type, carId, getSavedPost(type, carId, true).copy(isPublic = false), true) }

    /**
     * Car posts get foreground notification 100, blog posts 200; the cover is the first photo.
     */
    override fun postStartTasks(type: Int, carId: Long): PostPublishParams {
        // Reads the editing slot, so it reflects the draft only while the post has not yet been
        // moved to publishing.
        val post = getSavedPost(type, carId, true)
        return PostPublishParams(
            if (type == 1) 100 else 200,
            post.photoUrls.firstOrNull()?.let { loadPreview(it) },
            post.title,
            !post.isPublic
        )
    }

    /**
     * Plain publishing never forces a draft.
     */
    override fun publish(type: Int, carId: Long) = publishPost(type, carId, false)

    override fun publishPost(@PostTemplateModel.PostType type: Int, carId: Long, forceDraft: Boolean) {
        // Types other than 0 and 1 queue nothing.
        when (type) {
            // One unique name for every blog post: REPLACE cancels a still-pending blog publish
            // and queues this one. No carId is sent to the worker.
            0 -> {
                // RUN_AS_NON_EXPEDITED_WORK_REQUEST lets the job run as ordinary work when the
                // expedited quota is used up instead of failing.
                val constraints = OneTimeWorkRequest.Builder(PublishBlogPostWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .addTag("publish_work")
                    .setInputData(workDataOf(
                            "data_postType" to type,
                            "data_forceDraft" to forceDraft
                    ))
                    .build()

                WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork("publish_blog_post_work", ExistingWorkPolicy.REPLACE, constraints)
            }
            // The unique name ends with the carId, for example publish_car_post_work42, so posts
            // for different cars queue independently; a new publish for the same car replaces the
            // pending one.
            1 -> {
                val constraints = OneTimeWorkRequest.Builder(PublishCarPostWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .addTag("publish_work")
                    .addTag("publish_car_post_work")
                    .setInputData(workDataOf(
                        "data_postType" to type,
                        "data_carId" to carId,
                        "data_forceDraft" to forceDraft
                    ))
                    .build()

                WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork("publish_car_post_work$carId", ExistingWorkPolicy.REPLACE, constraints)
            }
        }
    }

    /**
     * A single unique snap job; REPLACE drops any snap publish still pending.
     */
    override fun publishSnap() {
        val constraints = OneTimeWorkRequest.Builder(PublishSnapWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("publish_work")
            .build()

        WorkManager
            .getInstance(context)
            .enqueueUniqueWork("publish_snap_work", ExistingWorkPolicy.REPLACE, constraints)
    }

    /**
     * Until the worker moves the draft to the publishing slot, that slot is empty and null is
     * emitted.
     */
    override fun publishStateFlow(type: Int, carId: Long, workInfo: WorkInfo?): Flow<PostTemplateModel?> =
        if (workInfo != null && !workInfo.state.isFinished) savedPostFlow(type, carId, false) else flowOf(null)

    /**
     * temp picks the editing slot, otherwise the publishing slot, using the same key suffix as the
     * stored post.
     */
    override fun savedPostFlow(type: Int, carId: Long, temp: Boolean): Flow<PostTemplateModel?> =
        prefs.objectFlow(if (temp) R.string.pref_post_temp else R.string.pref_post_publishing, getSuffixForSavedPost(type, carId), PostTemplateModel::class.java)

    override fun snapFlow(): Flow<SnapModel?> = prefs.objectFlow(R.string.pref_snap_temp, SnapModel::class.java)

    /**
     * defer postpones moving the snap until subscription and turns the missing-snap exception into
     * onError.
     */
    override fun snapPublishObservable(): Observable<SnapDto> {
        return Observable
            .defer { Observable.just(moveSnapToPublish()) }
            .flatMap { snap ->
                // A new album is created only when no existing one was chosen
                if (snap.targetAlbumId != null) {
                    // A snap that already has an album id skips album creation.
                    Observable.just(snap)
                } else {
                    // The new album's id is saved into the publishing snap, so if a later step
                    // fails the id travels back to the draft and a retry does not create a second
                    // album.
                    api
                        .createNewAlbum(snap.newAlbumTitle ?: "", snap.hidden)
                        .map { album -> updatePublishingSnap { it.copy(targetAlbumId = album.id) } }
                }
            }
            .flatMap { snap ->
                val imagePath = snap.imagePathLocal
                    ?: return@flatMap Observable.error<SnapModel>(RuntimeException("Publishing snap image is null"))

                // The uploaded photo id is stored as serverImageUri in the publishing snap before
                // createSnap sends it.
                api
                    .uploadImage(imagePath, ImageType.SNAP_PHOTO.imageType, true)
                    .map { photo -> updatePublishingSnap { it.copy(serverImageUri = photo.id) } }
            }
            .flatMap { snap ->
                api
                    .createSnap(snap)
                    .doOnNext {
                        // Post type 2 is reported; with_comment is "true" only for a non-blank
                        // comment.
                        analytics.tracker.track(
                            "post_published",
                            "type" to Analytics.postTypeName(2),
                            "with_comment" to (!snap.comment.isNullOrBlank()).toString()
                        )
                    }
            }
            .doOnNext { clearSnapTemplate() }
            .doOnError { moveSnapToTemp() }
            .doOnUnsubscribe { moveSnapToTemp() }
    }

    /**
     * The snap notification uses id 300, with a preview from the draft image when one is set.
     */
    override fun snapStartTasks(): SnapPublishParams =
        SnapPublishParams(300, getTempSnap()?.imagePathLocal?.let { loadPreview(it) })

    override fun updatePostCarFields(
        id: Pair<Int, Long>,
        mileage: Pair<Int?, String?>,
        price: Pair<Int?, String?>,
        recordsDate: String?,
        recordCategoryId: Int?,
        isCategoryFeedbackBind: Boolean
    ) {
        // A null argument keeps the stored value. feedbackEnabled changes only when a category is
        // given: with recordCategoryId 5 and isCategoryFeedbackBind false it becomes false, and
        // with a null category it stays as stored.
        updatePostTemplate(id) { postTemplate -> postTemplate.copy(
            mileage = mileage.first ?: postTemplate.mileage,
            mileageCode = mileage.second ?: postTemplate.mileageCode,
            price = price.first ?: postTemplate.price,
            currencyCode = price.second ?: postTemplate.currencyCode,
            recordTypeId = recordCategoryId ?: postTemplate.recordTypeId,
            publishDate = recordsDate ?: postTemplate.publishDate,
            feedbackEnabled = if (recordCategoryId == null) postTemplate.feedbackEnabled else isCategoryFeedbackBind
        ) }
    }

    /**
     * Both flags overwrite the stored values unconditionally.
     */
    override fun updatePostDetails(id: Pair<Int, Long>, saveDraft: Boolean, showOnlyForGarageMembers: Boolean) {
        updatePostTemplate(id) { postTemplate -> postTemplate.copy(
            isCommentsAllowed = saveDraft,
            isPublic = showOnlyForGarageMembers
        ) }
    }

    override fun updatePostFeedback(
        id: Pair<Int, Long>,
        enabled: Boolean,
        enableComment: Boolean?,
        comment: String?,
        body: String?
    ) {
        // Unlike the other fields, feedbackSatisfied is overwritten even with null.
        updatePostTemplate(id) { postTemplate -> postTemplate.copy(
            feedbackProvided = enabled,
            feedbackSatisfied = enableComment,
            feedbackBody = comment ?: postTemplate.feedbackBody,
            feedbackCompany = body ?: postTemplate.feedbackCompany
        ) }
    }

    /**
     * Title, body and photo list are replaced wholesale, so an empty list clears all photos.
     */
    override fun updatePostPrimaryFields(id: Pair<Int, Long>, title: String, body: String, photoUrls: List<String>) =
        updatePostTemplate(id) { postTemplate -> 
            postTemplate.copy(
                title = title,
                body = body,
                photoUrls = photoUrls
            )
        }

    /**
     * A null code clears any stored targeting.
     */
    override fun updatePostTargeting(id: Pair<Int, Long>, targetingCode: String?) {
        updatePostTemplate(id) { postTemplate -> postTemplate.copy(targeting = targetingCode)
        }
    }

    /**
     * Choosing an existing album drops newAlbumTitle, so snapPublishObservable uses that album and
     * does not create a new one.
     */
    override fun updateSnapAlbumInfo(isNewAlbum: Boolean, hidden: Boolean, albumId: String?, newAlbumTitle: String?, showInFeed: Boolean) {
        updateSnap { it.copy(
            newAlbumTitle = if (albumId != null) null else newAlbumTitle,
            showInFeed = showInFeed,
            hidden = hidden,
            targetAlbumId = albumId) }
    }

    override fun updateSnapComment(comment: String) {
        updateSnap { it.copy(comment = comment) }
    }

    /**
     * This local path is later read by snapStartTasks for the preview and by snapPublishObservable
     * for the upload.
     */
    override fun updateSnapImage(imagePath: String) {
        updateSnap { it.copy(imagePathLocal = imagePath) }
    }

    private companion object {
        // Notification photos are decoded at about this size
        const val PREVIEW_SIZE = 256
    }
}
