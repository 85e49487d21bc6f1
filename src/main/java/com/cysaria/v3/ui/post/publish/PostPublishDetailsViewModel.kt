/*
 * Loads the comments-allowed and public flags of a saved post, keeps them in saved state and
 * writes each change back to the publish logic. The two state flows are combined into one details
 * value, and a coroutine in the view model scope forwards every emission to updatePostDetails.
 */
package com.cysaria.v3.ui.post.publish

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PostPublishDetailsViewModel(
    val savedState: SavedStateHandle,
    postType: Int,
    carId: Long,
    publishLogic: PublishLogic
) : BaseViewModel() {
    val publishDetails: Flow<PostPublishDetails>

    init {
        val post = publishLogic.getSavedPost(postType, carId, true)
        // The saved post's value is only a default; a value already stored under the key takes
        // precedence.
        val isCommentsEnabled = savedState.getStateFlow(PostPublishDetailsViewModel.KEY_IS_COMMENTS_ENABLED, post.isCommentsAllowed)
        val isPublic = savedState.getStateFlow(PostPublishDetailsViewModel.KEY_IS_PUBLIC, post.isPublic)
        // Both inputs are state flows that hold a value from the start, so combine emits once
        // straight away, and the loaded values are written back at least once.
        publishDetails = combine(isCommentsEnabled, isPublic) { isCommentsEnabled, isPublic ->
            PostPublishDetails(isCommentsEnabled, isPublic)
        }
        viewModelScope.launch {
            // If updatePostDetails suspends, a newer pair cancels the unfinished call.
            publishDetails.collectLatest {
                publishLogic.updatePostDetails(postType to carId, it.isCommentsEnabled, it.isPublic)
            }
        }
    }

    companion object {
        const val KEY_IS_COMMENTS_ENABLED = "savedState_isCommentsEnabled"
        const val KEY_IS_PUBLIC = "savedState_isPublic"
    }
}
