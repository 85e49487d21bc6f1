/*
 * Runs a staged snap editor: photo picking, comment, album choice, and a progress stage during
 * publishing. The stage index is kept in the SavedStateHandle, debounced and mapped onto the stage
 * list, and the init block navigates to each resulting stage. Setting an image moves to the
 * comment stage, a ready album choice publishes and goes back, and losing the image resets to
 * photo picking.
 */
package com.cysaria.v3.ui.snap

import android.content.ContentResolver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.cysaria.utils.ext.contentChangesFlow
import com.syvora.androidkit.navigation.NavigateTo
import com.syvora.androidkit.navigation.Navigator
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CreateSnapViewModel(
    imagePath: String?,
    resolver: ContentResolver?,
    val savedState: SavedStateHandle,
    private val publishLogic: PublishLogic,
    publishFactory: PublishUseCaseHolder
) : BaseViewModel() {

    // Type 2 is the snap's publish work, which has no car.
    val publishWorkTracker = publishFactory.create(2, -1L)

    // Starts on the comment stage when an image is already known, otherwise on photo picking
    val snapIndex = savedState.getStateFlow(
        key = "savedState_snapIndex",
        initialValue = run {
            // With no path given and no local image on the temp snap this yields 0 (PickPhoto);
            // any non-empty path yields 1 (AddComment). It only applies when the handle holds no
            // saved index yet.
            val snapImage = imagePath ?: publishLogic.getTempSnap()?.imagePathLocal
            if (snapImage.isNullOrEmpty()) 0 else 1
        },
    )

    /**
     * Index writes within 200 ms of each other emit only the last one.
     */
    private val debouncedSnapIndex = snapIndex.debounce(200)

    private val snapStages = MutableStateFlow(
        listOf(SnapStage.PickPhoto.INSTANCE, SnapStage.AddComment.INSTANCE, SnapStage.PickAlbum.INSTANCE)
    )

    /**
     * The index selects from the list, so only 0 to 2 are valid; the code writes only 0 and the
     * AddComment position.
     */
    val snapStageFlow = combine(debouncedSnapIndex, snapStages) { index, stages -> stages[index] }

    val workInfoFlow = publishWorkTracker.observeWorkInfo().flatMapLatest { workInfo ->
        snapStageFlow.map { stage -> workInfo to stage }
    }

    /**
     * Back navigation is offered on every stage after photo picking.
     */
    val navigationEnabled = debouncedSnapIndex.map { index -> index > 0 }.distinctUntilChanged()

    private val isLoading: Flow<Boolean> = publishWorkTracker.isPublishingFlow()

    /**
     * While a publish waits or runs the progress stage replaces the saved stage; when it ends the
     * saved stage is shown again.
     */
    private val stageFlow: Flow<SnapStage> = isLoading.flatMapLatest {
        if (it) flowOf(SnapStage.Progress.INSTANCE) else snapStageFlow
    }

    fun setImagePath(path: String) {
        publishLogic.updateSnapImage(path)
        // With the current list this is 1.
        val index = snapStages.value.indexOf(SnapStage.AddComment.INSTANCE)
        // Writing the saved key feeds snapIndex and so triggers navigation.
        savedState["savedState_snapIndex"] = Integer.valueOf(index)
    }

    /**
     * An album without an id is created under its name when the snap is published.
     */
    fun updateAlbum(album: TargetAlbum, showInFeed: Boolean) {
        publishLogic.updateSnapAlbumInfo(
            album.id == null,
            album.isHidden,
            album.id,
            album.name,
            showInFeed
        )
        // An incomplete snap stays on the current stage.
        if (publishLogic.getTempSnap()?.isSnapReadyToPublish == true) {
            publishLogic.publishSnap()
            viewModelScope.launch { navigator.back() }
        }
    }

    fun publish() = viewModelScope.launch {
        sendEvent(SnapPublishEvent)
    }

    /**
     * Declared before init, so it is already set when init navigates.
     */
    val navigator = Navigator(viewModelScope)

    init {
        if (imagePath != null) {
            setImagePath(imagePath)
        }
        viewModelScope.launch {
            // A newer stage cancels a navigation still in progress.
            stageFlow.collectLatest {
                navigator.navigate(NavigateTo(it))
            }
        }
        viewModelScope.launch {
            // Without a resolver media changes are not watched.
            collectSnapImageChanges(resolver ?: return@launch)
        }
    }

    // Returns to the first stage when the snap's local image is missing after a media change.
    private suspend fun collectSnapImageChanges(resolver: ContentResolver) {
        // Emits the latest snap on every media change, once both sources have emitted.
        val snapImageChangeFlow = combine(
            publishLogic.snapFlow().filterNotNull(),
            resolver.contentChangesFlow()
        ) { snap, _ ->
            snap
        }
        snapImageChangeFlow
            .filter {
                // A gallery deletion of the image file, for example, passes here and sends the
                // user back to index 0.
                it.imagePathLocal.isNullOrEmpty() || !File(it.imagePathLocal).exists()
            }
            .collectLatest {
                savedState["savedState_snapIndex"] = 0
            }
    }
}
