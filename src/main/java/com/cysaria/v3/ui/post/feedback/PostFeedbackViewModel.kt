/*
 * Edits the feedback step of a saved post draft, where each field lives in SavedStateHandle and
 * starts from the stored draft. The four field flows (company and body trimmed) merge into one
 * PostFeedback snapshot. Every snapshot is written back through publishLogic. nextEnabled joins
 * that snapshot with a length limit from postLimitsUseCase.
 */
package com.cysaria.v3.ui.post.feedback

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class PostFeedbackViewModel(
    val savedStateHandle: SavedStateHandle,
    postType: Int,
    carId: Long,
    publishLogic: PublishLogic,
    postLimitsUseCase: PostLimitsUseCase
) : BaseViewModel() {

    val postFeedback: Flow<PostFeedback>

    val feedbackEnabled: Flow<Boolean>
    val feedbackPositive: Flow<Boolean?>

    val feedbackInputState: Flow<Pair<String?, String?>>
    val postFeedbackLimits: Flow<Int>
    val nextEnabled: Flow<Boolean>

    init {
        // Read once at construction; its values seed only keys not already in savedStateHandle, so
        // restored state wins over the stored draft.
        val savedPost = publishLogic.getSavedPost(postType, carId, true)
        feedbackEnabled = savedStateHandle.getStateFlow(key_feedbackEnabled, savedPost.feedbackProvided)

        val feedbackPositive =
            savedStateHandle.getStateFlow<Boolean?>(key_feedbackPositive, savedPost.feedbackSatisfied)

        val feedbackCompany = savedStateHandle.getStateFlow(key_company, savedPost.feedbackCompany)
        // Trimming here means the snapshot, the input state and the stored draft all carry trimmed
        // text, so whitespace-only input becomes empty. Eager sharing with replay 1 keeps the
        // latest value ready for collectors that subscribe later.
        val feedbackCompanyFlow = feedbackCompany.map { it?.trim() }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        val feedbackInput = savedStateHandle.getStateFlow(key_feedbackInput, savedPost.feedbackBody)
        val feedbackInputFlow = feedbackInput.map { it?.trim() }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // combine emits nothing until all four sources have emitted, then emits a new snapshot on
        // each change to any of them.
        postFeedback = combine(feedbackEnabled, feedbackPositive, feedbackCompanyFlow, feedbackInputFlow) { enabled,
                                                                                                             positive,
                                                                                                             company,
                                                                                                             input ->
            PostFeedback(enabled, positive, company, input)
        }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        this.feedbackPositive = feedbackPositive

        feedbackInputState = combine(feedbackCompanyFlow, feedbackInputFlow) { company, input -> company to input }

        postFeedbackLimits = postLimitsUseCase.updatePrefs.postFeedbackLimitsFlow()
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // If feedback is disabled, the result is always true. With a rating, company "Acme" and
        // body "abc" (3 characters) against a limit of 2, it is false because 3 > 2. A null
        // rating, empty body or empty company also gives false.
        nextEnabled = combine(postFeedback, postFeedbackLimits) { data, postFeedbackLimits ->
            if (!data.isEnabled) true else
                data.run { data.isPositive != null && !body.isNullOrEmpty() && (body?.length ?: 0) <= postFeedbackLimits && !company.isNullOrEmpty() }
        }.distinctUntilChanged()

        // Save changes in model
        viewModelScope.launch {
            // collectLatest cancels an unfinished update when a newer snapshot arrives. Note that
            // body is passed before company here, unlike the PostFeedback order.
            postFeedback.collectLatest { data ->
                publishLogic.updatePostFeedback(
                    postType to carId,
                    data.isEnabled,
                    data.isPositive,
                    data.body,
                    data.company
                )
            }
        }
    }

    /**
     * Renaming these keys drops any state saved under the old names.
     */
    companion object {
        private const val key_feedbackInput = "savedState_feedbackInput"
        private const val key_company = "savedState_company"
        private const val key_feedbackEnabled = "savedState_feedbackEnabled"
        private const val key_feedbackPositive = "savedState_feedbackPositive"
    }
}
