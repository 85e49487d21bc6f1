package com.cysaria.v3.ui.post.body

import android.graphics.BitmapFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.model.ImageAttachment
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class PostBodyViewModel(
    val savedState: SavedStateHandle,
    postId: Int,
    blogId: Long,
    publishLogic: PublishLogic,
    postLimitsUseCase: PostLimitsUseCase
) : BaseViewModel() {
    /**
     * Loaded once at construction; title, body and images fall back to these values only when the
     * saved state holds no entry yet.
     */
    val savedPost = publishLogic.getSavedPost(postId, blogId, true)
    private val titleFlow = savedState.getStateFlow<String?>(STATE_FIELD_TITLE, savedPost.title).mapLatest {
        it.orEmpty()
    }
    private val bodyFlow = savedState.getStateFlow<String?>(STATE_FIELD_BODY, savedPost.body).mapLatest {
        it.orEmpty()
    }
    /**
     * Local paths of the post's photos, in order; the body refers to each by its number, from 1.
     */
    private val imagesFlow = savedState.getStateFlow(STATE_FIELD_IMAGES, ArrayList(savedPost.photoUrls))
    private val TAG_REGEX = "<img\\b[^>]*\\bsrc=\"(\\d*)\"[^>]*>".toRegex()
    private val SRC_REGEX = "<img\\b.*?\\bsrc=\"(\\d+)\"".toRegex()

    // Image ids referenced from the body text, recalculated off the main thread
    private val addedAttachmentIndexFlow =
        bodyFlow.debounce(300).mapLatest { body ->
            TAG_REGEX.findAll(body).map { matchResult ->
                val id = matchResult.groupValues[1]
                // An empty src group means the tag had no numeric src at its first match, so
                // SRC_REGEX retries the same tag; blanks are then dropped.
                id.ifEmpty { SRC_REGEX.find(matchResult.value)?.groupValues?.get(1) ?: "" }
            }.filter(String::isNotBlank).toSet()
        }.distinctUntilChanged().flowOn(Dispatchers.Default)
    val addedAttachmentIndex = MutableStateFlow<Int?>(null)
    /**
     * Every image with its size, marked added when the body refers to it: image 0 is src="1".
     */
    val imageAttachments = combine(
        imagesFlow,
        addedAttachmentIndexFlow
    ) { attachments, index ->
        attachments.mapIndexed { attachmentIndex, path ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            ImageAttachment(path, bounds.outWidth, bounds.outHeight, attachmentIndex, index.contains((attachmentIndex + 1).toString()))
        }
    }.flowOn(Dispatchers.Default).shareIn(viewModelScope, SharingStarted.Eagerly, 1)
    /**
     * Emits again on any image change.
     */
    val postBody = combine(titleFlow, bodyFlow, imagesFlow) { postTitle, postText, attachments ->
        PostBody(postTitle, postText, attachments.toList())
    }
    val bodyLimits = postLimitsUseCase.getBodyLimitsFlow().shareIn(viewModelScope, SharingStarted.Eagerly, 1)
    private val imageAttachLimitFlow1 = bodyLimits.mapLatest {
        it.uploadImagesCount
    }

    private val imageAttachLimitFlow2 = imagesFlow.mapLatest {
        it.size
    }

    /**
     * Remaining image slots; goes negative when the post has more images than the limit, e.g.
     * limit 5 with 7 images gives -2.
     */
    val imageAttachLimit = combine(
        imageAttachLimitFlow1,
        imageAttachLimitFlow2
    ) { limit, size ->
        limit - size
    }.distinctUntilChanged()
    val nextEnabled = combine(titleFlow, bodyFlow, imagesFlow) { title, text, _ ->
        text.isNotBlank() && title.isNotBlank()
    }.distinctUntilChanged()

    /**
     * Removes the image and its tags from the body; the tags of the images after it move down one
     * number. The screen gets the new body to show.
     */
    fun detachImage(attachment: ImageAttachment) {
        val images = ArrayList(imagesFlow.value)
        images.removeAt(attachment.position)
        val number = attachment.position + 1
        val body = TAG_REGEX.replace(savedState.get<String>(STATE_FIELD_BODY) ?: savedPost.body) { match ->
            val src = match.groupValues[1].toIntOrNull()
            when {
                src == number -> ""
                src != null && src > number -> match.value.replaceFirst("src=\"$src\"", "src=\"${src - 1}\"")
                else -> match.value
            }
        }
        savedState[STATE_FIELD_IMAGES] = images
        savedState[STATE_FIELD_BODY] = body
        viewModelScope.launch { sendEvent(SetBody(body)) }
    }

    /**
     * The image that the next picked one replaces.
     */
    fun selectImage(path: String) {
        savedState[STATE_FIELD_SELECTED] = path
    }

    fun replaceImage(path: String) {
        val selected = savedState.get<String>(STATE_FIELD_SELECTED) ?: return
        savedState[STATE_FIELD_IMAGES] = ArrayList(imagesFlow.value.map { if (it == selected) path else it })
    }

    companion object {
        private const val STATE_FIELD_TITLE = "savedState_title"
        private const val STATE_FIELD_BODY = "savedState_body"
        private const val STATE_FIELD_IMAGES = "savedState_images"
        private const val STATE_FIELD_SELECTED = "savedState_selectedImage"
    }

    init {
        viewModelScope.launch {
            // Every change of the title, text or images is kept in the draft.
            postBody.collectLatest {
                publishLogic.updatePostPrimaryFields(postId to blogId, it.title, it.body, it.imagePaths)
            }
        }
    }
}
