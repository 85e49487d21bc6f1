package com.cysaria.v3.ui.post.body

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class PostBodyViewModel(
    private val savedState: SavedStateHandle,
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
    private val titleFlow = savedState.getStateFlow(STATE_FIELD_TITLE, savedPost.title).mapLatest {
        it.orEmpty()
    }
    private val bodyFlow = savedState.getStateFlow(STATE_FIELD_BODY, savedPost.body).mapLatest {
        it.orEmpty()
    }
    /**
     * Items are pairs whose first value is an upload id (null or empty until uploaded) and second
     * a thumbnail URL, as read below.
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
     * Keeps only images whose list position appears in the body, renumbering from zero: positions
     * 0 and 2 referenced give indexes 0 and 1.
     */
    val imageAttachmentsFlow = combine(
        imagesFlow,
        addedAttachmentIndexFlow
    ) { attachments, index ->
        attachments.filterIndexed { currentIndex, _ ->
            index.contains(currentIndex.toString())
        }.mapIndexed { attachmentIndex, it ->
            CommitAttachment(attachmentIndex, it.first, title = "", thumbUrl = it.second)
        }
    }.shareIn(viewModelScope, SharingStarted.Eagerly)
    /**
     * Emits again on any image change even though only thumbnail URLs are used.
     */
    val postBodyFlow = combine(titleFlow, bodyFlow, imagesFlow) { postTitle, postText, attachments ->
        postText to EditPostInputs(
            attachments = attachments.map { it.second },
            title = postTitle
        )
    }
    val bodyLimitsFlow = postLimitsUseCase.getBodyLimitsFlow().shareIn(viewModelScope, SharingStarted.Eagerly)
    private val imageAttachLimitFlow1 = bodyLimitsFlow.mapLatest {
        it.uploadImagesCount
    }

    private val imageAttachLimitFlow2 = imageAttachmentsFlow.mapLatest {
        it.size
    }

    /**
     * Remaining image slots; goes negative when the body references more images than the limit,
     * e.g. limit 5 with 7 referenced gives -2.
     */
    val imageAttachLimitFlow = combine(
        imageAttachLimitFlow1,
        imageAttachLimitFlow2
    ) { limit, size ->
        limit - size
    }.distinctUntilChanged()
    val nextEnabledFlow = combine(titleFlow, bodyFlow, imagesFlow) { title, text, _ ->
        text.isNotBlank() && title.isNotBlank()
    }.distinctUntilChanged()

    companion object {
        private const val STATE_FIELD_TITLE = "savedState_title"
        private const val STATE_FIELD_BODY = "savedState_body"
        private const val STATE_FIELD_IMAGES = "savedState_images"
    }

    init {
        viewModelScope.launch {
            imagesFlow.collect {
                // Saves only when every image has an id, so a list with one pending upload is not
                // persisted yet.
                if (it.all { attachment -> attachment.first.isNullOrEmpty().not() }) {
                    publishLogic.updateSavedPostImages(postId, it.map { attachment -> attachment.first!! }, blogId)
                }
            }
        }
    }
}
