package com.cysaria.v3

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.model.BubblesInfo
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.domain.LogoutUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class TabViewModel(
  private val postNotificationsUseCase: PostNotificationsUseCase,
  private val logoutUseCase: LogoutUseCase,
  private val clearAuthUseCase: ClearAuthUseCase,
  private val isAuthorizedChanges: Flow<Boolean>,
  private val updateState: Flow<BubblesInfo>,
) : BaseViewModel() {

  // Unauthorized users always see empty bubbles.
  val bubblesInfoFlow = isAuthorizedChanges.flatMapLatest { authorized ->
    if (authorized) updateState else flowOf(BubblesInfo())
  }

  init {
    // Keeps updateState collected for the whole view model lifetime, even while unauthorized users
    // see empty bubbles.
    viewModelScope.launch { updateState.collect() }
  }

  fun checkPostNotificationsPermission() {
    viewModelScope.launch {
      if (postNotificationsUseCase.shouldRequestPermission()) {
        postEvent(RequestNotificationsPermission)
      }
    }
  }

fun clearAuth() {
  viewModelScope.launch {
    // Any failure, cancellation included, is posted as an ErrorState event instead of propagating.
    try { clearAuthUseCase() } catch (exc: Throwable) { postEvent(ErrorState(exc)) }
  }
}

  fun logout() {
    viewModelScope.launch {
      // Same handling as clearAuth: a failed logout becomes an ErrorState event.
      try { logoutUseCase() } catch (exc: Throwable) { postEvent(ErrorState(exc)) }
    }
  }
  
}
