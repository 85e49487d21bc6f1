/*
 * Holds the targeting text of a saved post and checks it against a length limit. The text comes
 * from saved state, defaulting to the saved post's targeting, and is trimmed and shared. The limit
 * is shared from preferences. Together they decide whether the next step is enabled, and each
 * trimmed value is also written back through updatePostTargeting.
 */
package com.cysaria.v3.ui.post.targeting

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class PostTargetingViewModel(
    val savedState: SavedStateHandle,
    postType: Int,
    carId: Long,
    publishLogic: PublishLogic,
    postLimitsUseCase: PostLimitsUseCase
) : BaseViewModel() {
    val targeting: SharedFlow<String?>
    val postLimits: SharedFlow<Int>
    val nextEnabled: Flow<Boolean>

    init {
        val targetingFlow =
            savedState.getStateFlow(KEY_TARGETING, publishLogic.getSavedPost(postType, carId, true).targeting)
        // Targeting text is passed on without surrounding whitespace
        targeting = targetingFlow
            .map { it?.trim() }
            .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
        // Eager sharing with replay 1 gives later collectors, including the combine below, the
        // latest limit at once.
        postLimits = postLimitsUseCase.updatePrefs.postTargetingLimitsFlow()
            .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
        // Null targeting counts as length 0. With a limit of 10, null or 10 characters enables
        // next and 11 disables it. Trimming first means surrounding spaces are not counted.
        nextEnabled = combine(targeting, postLimits) { targeting, limit -> limit >= (targeting?.length ?: 0) }
            .distinctUntilChanged()
        viewModelScope.launch {
            targeting.collectLatest { publishLogic.updatePostTargeting(postType to carId, it) }
        }
    }

    companion object {
        private const val KEY_TARGETING = "savedState_targeting"
    }
}
