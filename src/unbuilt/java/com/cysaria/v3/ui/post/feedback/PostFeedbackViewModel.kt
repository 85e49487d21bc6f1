package com.cysaria.v3.ui.post.feedback

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PostFeedbackViewModel(
    private val savedStateHandle: SavedStateHandle,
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
        val savedPost = publishLogic.getSavedPost(postType, carId, true)
        // The saved-state value takes precedence over the stored post, so edits survive process
        // recreation. The post only seeds the first value.
        feedbackEnabled = savedStateHandle.getMutableStateFlow(key_feedbackEnabled, savedPost.feedbackProvided)

        val feedbackPositive =
            savedStateHandle.getMutableStateFlow<Boolean?>(key_feedbackPositive, savedPost.feedbackSatisfied)

        val feedbackCompany = savedStateHandle.getMutableStateFlow(key_company, savedPost.feedbackCompany)
        // The raw text is trimmed before use, so a value of only spaces counts as empty. The
        // saved-state flow itself keeps the untrimmed text.
        val feedbackCompanyFlow = feedbackCompany.map { it?.trim() }
            .shareInViewModel()

        val feedbackInput = savedStateHandle.getMutableStateFlow(key_feedbackInput, savedPost.feedbackBody)
        val feedbackInputFlow = feedbackInput.map { it?.trim() }
            .shareInViewModel()

        postFeedback = combine(feedbackEnabled, feedbackPositive, feedbackCompanyFlow, feedbackInputFlow) { enabled,
                                                                                                             positive,
                                                                                                             company,
                                                                                                             input ->
            PostFeedback(enabled, positive, company, input)
        }
            .shareInViewModel()

        this.feedbackPositive = feedbackPositive.observeState()

        // Gives the trimmed company and body as one pair.
        feedbackInputState = combine(feedbackCompanyFlow, feedbackInputFlow) { company, input -> company to input }

        postFeedbackLimits = postLimitsUseCase.postFeedbackLimitsFlow()
            .shareInViewModel()

        // When feedback is disabled, Next is always allowed. Otherwise it needs a chosen rating, a
        // non-empty company, and a non-empty body no longer than the limit, measured after
        // trimming. For example, a 300-character body with a limit of 280 keeps Next off.
        nextEnabled = combine(postFeedback, postFeedbackLimits) { data, postFeedbackLimits ->
            if (!data.isEnabled) true else
                data.run { data.isPositive != null && !body.isNullOrEmpty() && (body?.length ?: 0) <= postFeedbackLimits && !company.isNullOrEmpty() }
        }.distinctUntilChanged()

        // Save changes in model
        viewModelScope.launch {
            // collectLatest cancels an update still in progress when a newer value arrives, so the
            // stored post follows the latest edit. Each emission writes all four fields.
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

    companion object {
        private const val key_feedbackInput = "savedState_feedbackInput"
        private const val key_company = "savedState_company"
        private const val key_feedbackEnabled = "savedState_feedbackEnabled"
        private const val key_feedbackPositive = "savedState_feedbackPositive"
    }
}
