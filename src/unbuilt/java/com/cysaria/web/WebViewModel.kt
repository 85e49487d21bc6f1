package com.cysaria.web

import androidx.lifecycle.viewModelScope
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.L_2
import kotlinx.coroutines.flow.j_2
import viewmodel.BaseViewModel

class WebViewModel(postLimitsUseCase: PostLimitsUseCase) : BaseViewModel() {
  // The limits flow mapped to the int value of each limit.
  val postLimitsState = postLimitsUseCase.bodyLimitsFlow.let { limits ->
    j_2.y(
      j_2.m(object : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
          // Every collector starts its own collection of bodyLimitsFlow, and each limit is
          // unwrapped by IntMappingCollector.
          limits.collect(IntMappingCollector(collector))
        }
      }),
      viewModelScope,
      L_2.b
    )
  }
}
