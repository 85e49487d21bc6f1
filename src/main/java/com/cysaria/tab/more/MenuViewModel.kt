/*
 * Turns the menu source's data into a flat list of rows for the More tab and forwards the source's
 * UI state. itemsFlow rebuilds the whole list on each data emission. authorized and itemsFlow are
 * shared eagerly in viewModelScope with a replay of one, so late collectors get the latest value
 * at once. refresh asks the source to reload by emitting into its events.
 */
package com.cysaria.tab.more

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.v3.auth.domain.IsAuthorized
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.more.MenuIcon
import app.more.MenuItem
import app.more.MoreDivider
import app.more.ProfileItem
import app.more.SectionHeader
import app.network.ApiSourceAdapter

class MenuViewModel internal constructor(
    isAuthorized: IsAuthorized,
    private val menuSource: ApiSourceAdapter
) : BaseViewModel() {

    val authorized = isAuthorized.flow
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    val uiState = menuSource.uiState

    fun refresh() {
        viewModelScope.launch {
            // Trigger a reload of the menu source
            menuSource.events.emit(System.currentTimeMillis())
        }
    }

    val itemsFlow = menuSource.dataFlow.map {

        // A null profile leaves the profile block out of the list.
        val profileItem = it.profile?.run {
            ProfileItem(
                url = url,
                name = realName,
                nickname = name,
                avatarUrl = avatar?.getImageUriByType(48)?.toString(),
                thumbnailColor = avatar?.thumbnailColor ?: 0
            )
        }

        buildList {
            if (profileItem != null) {
                // The profile row gets its own header with no caption.
                this += SectionHeader(null)
                this += profileItem
            }

            it.sections.forEach { section ->
                this += SectionHeader(section.caption)
                section.items.forEachIndexed { index, menuItem ->
                    this += MenuItem(
                        title = menuItem.caption,
                        url = menuItem.link?.removePrefix("/") ?: "",
                        icon = menuItem.icon?.run {
                            MenuIcon(
                                name = name,
                                url = url,
                                kind = kind,
                                canTint = colorizable ?: true
                            )
                        },
                        bubbleText = menuItem.bubble,
                        isMarked = menuItem.isMarked ?: false,
                        allowTruncate = menuItem.allowTruncate ?: false,
                        withDivider = index < section.items.lastIndex
                    )
                }
            }

            // The list always ends with this divider, even when there is no profile and there are
            // no sections.
            this += MoreDivider
        }

    }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
}
