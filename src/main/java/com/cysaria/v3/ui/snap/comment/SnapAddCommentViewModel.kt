/*
 * Keeps the draft comment for the snap being published. The comment starts from the temporarily
 * stored snap, is checked against the maximum length from the update logic, and is written back
 * through the publish logic after typing pauses.
 */
package com.cysaria.v3.ui.snap.comment

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SnapAddCommentViewModel(
    updateLogic: UpdateLogic,
    publishLogic: PublishLogic,
) : BaseViewModel() {

    /**
     * Skips null snaps and snaps without a local image path.
     */
    val snapTextFlow: Flow<String> = publishLogic.snapFlow()
        .map { it?.imagePathLocal }
        .filterNotNull()

    /**
     * Starts empty when no temporary snap is stored.
     */
    val commentFlow: MutableStateFlow<String> = MutableStateFlow(publishLogic.getTempSnap()?.comment ?: "")
    val commentState: StateFlow<String> = commentFlow.asStateFlow()

    /**
     * With max 200, a 200-character comment leaves 0 and stays enabled, while 201 disables it.
     */
    val maxTextLength: MutableStateFlow<Int> = MutableStateFlow(updateLogic.maxSnapText)

    // True while the comment still fits into the allowed length.
    val nextEnabledFlow: Flow<Boolean> = combine(
        commentState.map { it.length },
        maxTextLength,
    ) { length, max ->
        (max - length) >= 0
    }.distinctUntilChanged()

    init {
        viewModelScope.launch {
            // Saves only after 300 ms without a new value, and collectLatest cancels an unfinished
            // save when newer text arrives.
            commentState.debounce(300).collectLatest {
                publishLogic.updateSnapComment(it)
            }
        }
    }
}
