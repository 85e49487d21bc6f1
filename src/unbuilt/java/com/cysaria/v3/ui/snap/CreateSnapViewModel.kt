package com.cysaria.v3.ui.snap

import android.content.ContentResolver
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.utils.ext.AppUtils
import com.syvora.androidkit.navigation.NavigateTo
import com.syvora.androidkit.navigation.Navigator
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Stage navigation and the image check both start in init and run for the life of viewModelScope.
 */
class CreateSnapViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: SnapRepository,
    private val navigator: Navigator,
    stages: Flow<List<SnapStage>>,
    publishingCount: Flow<Int>,
    contentResolver: ContentResolver,
) : BaseViewModel() {

    // The saved index is clamped to the last available stage.
    private val snapStageFlow: Flow<SnapStage> = combine(
        savedStateHandle.getStateFlow("savedState_snapIndex", 0),
        stages
    ) { index, list ->
        list[index.coerceAtMost(list.lastIndex)]
    }

    private val isLoading: Flow<Boolean> = publishingCount.map { it > 0 }

    /**
     * While any publish is running the progress stage replaces the saved stage; when the count
     * returns to zero the saved stage is shown again.
     */
    private val stageFlow: Flow<SnapStage> = isLoading.flatMapLatest {
        if (it) flowOf(SnapStage.Progress) else snapStageFlow
    }

    init {
        viewModelScope.launch {
            // collectLatest drops a pending navigation when a newer stage arrives.
            stageFlow.collectLatest {
                navigator.navigate(NavigateTo(it))
            }
        }
        viewModelScope.launch {
            collectSnapImageChanges(contentResolver)
        }
    }

    fun publish() = viewModelScope.launch {
        sendEvent(SnapPublishEvent)
    }

    // Returns to the first stage when the snap's local image is missing after a media change.
    private suspend fun collectSnapImageChanges(resolver: ContentResolver) {
        // Combining re-checks the current snap on every media-store change, not only when the snap
        // itself changes.
        val snapImageChangeFlow = combine(
            repository.snapFlow().filterNotNull(),
            AppUtils.observeContentChanges(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        ) { snap, _ ->
            snap
        }
        snapImageChangeFlow
            .filter {
                // A null or empty local path counts as missing, the same as a deleted file.
                it.imagePathLocal.isNullOrEmpty() || !File(it.imagePathLocal).exists()
            }
            .collectLatest {
                // Resetting the saved index re-emits through snapStageFlow, so navigation returns
                // to the first stage.
                savedStateHandle["savedState_snapIndex"] = 0
            }
    }
}
