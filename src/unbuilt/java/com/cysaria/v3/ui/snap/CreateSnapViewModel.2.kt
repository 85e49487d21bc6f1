package com.cysaria.v3.ui.snap

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.cysaria.publish.domain.PublishWorkTracker
import com.syvora.androidkit.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class CreateSnapViewModel(
    imagePath: String?,
    resolver: ContentResolver?,
    private val savedState: SavedStateHandle,
    private val publishLogic: PublishLogic,
    publishFactory: PublishUseCaseHolder
) : BaseViewModel() {

    private val workTracker = PublishWorkTracker(
        publishFactory.factory.contextProvider.get() as Context,
        2,
        -1L
    )

    // Starts on the comment stage when an image is already known, otherwise on photo picking
    private val snapIndex = savedState.getStateFlow(
        key = "savedState_snapIndex",
        initialValue = run {
            val snapImage = imagePath ?: publishLogic.getTempSnap()?.imagePathLocal
            if (snapImage.isNullOrEmpty()) 0 else 1
        },
    )

    /**
     * Stage switches only after the index has been stable for 200 ms, so rapid back-to-back index
     * writes surface as a single stage change.
     */
    private val debouncedSnapIndex = snapIndex.debounce(200)

    private val snapStages = MutableStateFlow(
        listOf(SnapStage.PickPhoto, SnapStage.AddComment, SnapStage.PickAlbum)
    )

    /**
     * The index is used directly as a list position, so it must stay within 0..2 while the stage
     * list keeps three entries.
     */
    val snapStageFlow = combine(debouncedSnapIndex, snapStages) { index, stages -> stages[index] }

    /**
     * flatMapLatest drops the stage subscription for the previous work info whenever a new one
     * arrives, pairing each stage only with the latest work state.
     */
    val workInfoFlow = workTracker.observeWorkInfo().flatMapLatest { workInfo ->
        snapStageFlow.map { stage -> workInfo to stage }
    }

    /**
     * True once past photo picking; distinctUntilChanged stops repeats when moving between later
     * stages.
     */
    val mappedFlow = debouncedSnapIndex.map { index -> index > 0 }.distinctUntilChanged()

    fun setImagePath(path: String) {
        publishLogic.updateSnapImage(path)
        // The index is looked up rather than hard-coded, so reordering the stage list keeps this
        // pointing at the comment stage.
        val index = snapStages.value.indexOf(SnapStage.AddComment)
        savedState["savedState_snapIndex"] = Integer.valueOf(index)
    }

    fun updateAlbum(album: TargetAlbum, isPickedAutomatically: Boolean) {
        publishLogic.updateSnapAlbumInfo(
            album.id == null,
            isPickedAutomatically,
            album.id,
            album.name,
            album.isHidden
        )
        // Publishing and leaving the screen happen only once the stored snap reports it is
        // complete; otherwise the album info is just saved.
        if (publishLogic.getTempSnap()?.isSnapReadyToPublish() == true) {
            publishLogic.publishSnap()
            viewModelScope.launch { navigator.back() }
        }
    }

    /**
     * Declared after the methods but before init, so it is already set when init runs.
     */
    val navigator = Navigator(viewModelScope)

    init {
        // Runs before the launches below, so both coroutines start with the image already stored.
        if (imagePath != null) {
            setImagePath(imagePath)
        }
        viewModelScope.launch { createSnapInitial() }
        viewModelScope.launch { createSnapFromResolver(resolver = resolver) }
    }
}
