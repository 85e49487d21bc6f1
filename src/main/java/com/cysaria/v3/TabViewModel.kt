package com.cysaria.v3

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase
import com.cysaria.domain.model.BubblesInfo
import com.cysaria.update.domain.UpdateUseCase
import com.cysaria.v3.arch.ViewEvent
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.auth.domain.LogoutUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/** The screen should ask for the notifications permission. */
object RequestPostNotificationsPermissionEvent : ViewEvent

/** A logout or sign-out failed. */
class ErrorEvent(val error: Throwable) : ViewEvent

class TabViewModel(
  isAuthorized: IsAuthorized,
  val postNotificationsUseCase: PostNotificationsPermissionUseCase,
  private val logoutUseCase: LogoutUseCase,
  private val clearAuthUseCase: ClearAuthUseCase,
  updateUseCase: UpdateUseCase,
) : BaseViewModel() {

  val isAuthorizedState: Flow<Boolean> = isAuthorized.flow

  // The first state is the one the screen starts with; only later ones are changes.
  val isAuthorizedChanges: Flow<Boolean> = isAuthorized.changedFlow.drop(1)

  // The counters of the polled updates: chats, feed, notifications, menu.
  private val updateState: Flow<BubblesInfo> = updateUseCase.flow
    .map { BubblesInfo(it.unreadPartnersCount, it.unreadEventsCount, it.unreadAlertsCount, it.unreadMenuCount) }
    .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

  // Unauthorized users always see empty bubbles.
  val bubblesInfoFlow = isAuthorized.changedFlow.flatMapLatest { authorized ->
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
        postEvent(RequestPostNotificationsPermissionEvent)
      }
    }
  }

fun clearAuth() {
  viewModelScope.launch {
    // Any failure, cancellation included, is posted as an ErrorEvent instead of propagating.
    try { clearAuthUseCase.execute() } catch (exc: Throwable) { postEvent(ErrorEvent(exc)) }
  }
}

  fun logout() {
    viewModelScope.launch {
      // Same handling as clearAuth: a failed logout becomes an ErrorEvent.
      try { logoutUseCase.execute() } catch (exc: Throwable) { postEvent(ErrorEvent(exc)) }
    }
  }
  
}
