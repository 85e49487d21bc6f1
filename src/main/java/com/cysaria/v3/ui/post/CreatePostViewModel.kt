/*
 * Holds the state of a multi-stage post-creation screen for one post type and car. Whether a saved
 * post exists decides the stage list, and the current index kept in saved state picks the stage.
 * The init block navigates to each new stage, unless the car is blocked. Publish work info from
 * the tracker is turned into a publish state, and saving a template is enabled only while that
 * state is null. publish() checks the saved post, then either publishes it and sends Finished or
 * sends ValidationFailed.
 */
package com.cysaria.v3.ui.post

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.IsCarBlockedUseCase
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.syvora.androidkit.navigation.Navigator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn

@OptIn(ExperimentalCoroutinesApi::class)
class CreatePostViewModel(
    val savedState: SavedStateHandle,
    val postType: Int,
    val carId: Long,
    val publishLogic: PublishLogic,
    private val isCarBlocked: IsCarBlockedUseCase,
    publishFactory: PublishUseCaseHolder,
    saveTemplateEnabled: Boolean,
) : BaseViewModel() {
    val publishWorkTracker = publishFactory.create(postType, carId)

    private val savedPostFlow = publishLogic.savedPostFlow(postType, carId, true)
    /**
     * Shared eagerly in viewModelScope, so work info is collected from creation on and not only
     * once publishStateFlow gets a subscriber.
     */
    private val postWorkInfoList =
        publishWorkTracker.observeWorkInfo().shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * The index lives in the SavedStateHandle, so it survives process recreation;
     * incrementPostIndex writes the same key.
     */
    val postIndexFlow = savedState.getStateFlow("savedState_postIndex", 0)
    /**
     * The stage list is rebuilt only when the presence of a saved post flips, not on every edit of
     * the post.
     */
    private val stageListFlow = savedPostFlow
        .map { post -> post != null }
        .distinctUntilChanged()
        .mapLatest { hasSavedPost -> PostStage.list(postType, carId, hasSavedPost, saveTemplateEnabled) }
    /**
     * Emits only once both the index and the stage list have a value, then again whenever either
     * one changes.
     */
    val postStateFlow =
        postIndexFlow.combine(stageListFlow) { index, stages -> PostState(index, stages) }
    /**
     * flatMapLatest drops the previous publish-state flow whenever a new work info value arrives;
     * Lazily starts on the first subscriber and then keeps running.
     */
    val publishStateFlow = postWorkInfoList
        .flatMapLatest { workInfo -> publishLogic.publishStateFlow(postType, carId, workInfo) }
        .shareIn(viewModelScope, SharingStarted.Lazily)
    val saveTemplateNavigationEnabledFlow = publishStateFlow
        .mapLatest { publishState -> publishState == null }
        .distinctUntilChanged()

    // Whether the current post index is past the first one.
    val previousEnabledFlow =
        flow<Boolean> { postIndexFlow.collect(PositiveFilterCollector(this)) }.distinctUntilChanged()

    /**
     * Only a post that passes its checks is published, and the screen closes; a failing one is
     * handed back to the screen for display.
     */
    fun publish() {
        viewModelScope.launch {
            // Reads the saved post at call time rather than taking the last value of
            // savedPostFlow.
            val post = publishLogic.getSavedPost(postType, carId, true)
            if (post.validateSelf()) {
                publishLogic.publish(postType, carId)
                sendEvent(Finished)
            } else {
                sendEvent(ValidationFailed(post))
            }
        }
    }

    fun incrementPostIndex() {
        // Writing the key makes postIndexFlow emit, which feeds postStateFlow and so the stage
        // navigation in init.
        savedState["savedState_postIndex"] = postIndexFlow.value + 1
    }

    /**
     * Must stay above init, because property initializers and init blocks run in text order and
     * init uses the navigator.
     */
    val navigator = Navigator(viewModelScope)

    /**
     * A blocked car shows only the blocked stage as soon as the view model is created; otherwise
     * the screen follows the current stage.
     */
    init {
        viewModelScope.launch {
            // The blocked check runs once, and a blocked car never collects postStateFlow.
            if (isCarBlocked(carId)) {
                navigator.navigateTo(PostStage.Blocked(postType, carId))
            } else {
                // collectLatest cancels a navigation still in progress when a newer stage arrives.
                postStateFlow.map { it.stage }.distinctUntilChanged().collectLatest { navigator.navigateTo(it) }
            }
        }
    }
}
