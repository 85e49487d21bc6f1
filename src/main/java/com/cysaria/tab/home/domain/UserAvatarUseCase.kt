package com.cysaria.tab.home.domain

import com.cysaria.domain.logic.UpdateLogic
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's avatar, from the cached user profile.
 */
internal class UserAvatarUseCase(val userProfileProvider: UpdateLogic)

// Emits the profile's avatar URI while the flag is true, otherwise a single null.
@OptIn(ExperimentalCoroutinesApi::class)
internal fun UserAvatarUseCase.avatarUriFlow(isLoggedIn: Flow<Boolean>): Flow<String?> =
    isLoggedIn.flatMapLatest { loggedIn ->
        if (loggedIn) {
            // flatMapLatest cancels this profile subscription as soon as the flag changes, so a
            // logged-out state never receives a late avatar from the previous session.
            userProfileProvider.userProfileFlow()
                .map { profile ->
                    profile?.avatar?.getImageUriByType(48)?.toString()
                }
        } else {
            // Emits one null, so avatar consumers get cleared on logout.
            flowOf(null)
        }
    }
