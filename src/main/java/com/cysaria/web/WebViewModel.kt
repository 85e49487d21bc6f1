/*
 * Turns the body limits into a flow of upload image counts that skips repeated values. The flow is
 * shared in viewModelScope, starts with its first subscriber and replays the latest count.
 */
package com.cysaria.web

import androidx.lifecycle.viewModelScope
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import base.BaseViewModel

class WebViewModel(postLimitsUseCase: PostLimitsUseCase) : BaseViewModel() {
  // The limits flow mapped to the int value of each limit.
  val postLimitsState = postLimitsUseCase.getBodyLimitsFlow().let { limits ->
    (object : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
          // shareIn keeps one collection of limits running in the view-model scope for all
          // subscribers.
          limits.collect(IntMappingCollector(collector))
        }
      }).distinctUntilChanged().shareIn(
      viewModelScope,
      SharingStarted.Lazily,
      1
    )
  }
}
