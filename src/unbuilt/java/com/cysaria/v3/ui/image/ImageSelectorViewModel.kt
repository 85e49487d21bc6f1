package com.cysaria.v3.ui.image

import android.content.ContentResolver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysaria.utils.ext.AppUtils
import com.cysaria.v3.ui.fragment.maintabs.TabItemFlow
import com.cysaria.v3.ui.fragment.maintabs.TabUpdateFlow
import com.cysaria.v3.ui.image.image.data.Image
import com.cysaria.v3.ui.image.sort.data.Sort
import com.syvora.androidkit.navigation.Navigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import utils.ListUtils
import viewmodel.BaseViewModel

class ImageSelectorViewModel(
    val savedState: SavedStateHandle,
    val folderId: String?,
    val maxSelectionCount: Int,
    val requiredWidth: Int,
    val requiredHeight: Int
) : BaseViewModel() {

    /**
     * A limit of 0 or 1 gives single-select behaviour.
     */
    val isMultiSelect = maxSelectionCount > 1

    val takePicturePath =
        TabItemFlow(savedState.getStateFlow<String?>("savedState_takePicturePath", null), 5)

    val pictureEvents = kotlinx.coroutines.flow.j_2.b(5)

    val loadState = MutableStateFlow<ToolbarState?>(DefaultToolbarState)
    val isLoading = MutableStateFlow(false)

    val navigationEvents = kotlinx.coroutines.flow.j_2.b(5)
    val navigationFlow = kotlinx.coroutines.flow.j_2.m(navigationEvents)
    val selectedImagesState =
        savedState.getStateFlow<ArrayList<Image>>("savedState_selectedImages", arrayListOf())
    val selectedImagesHolder = TabUpdateFlow(selectedImagesState, 2)
    val imageStateFlow = kotlinx.coroutines.flow.j_2.y(
        ImageSelectorGallerySubcomponent(loadState, 1),
        viewModelScope,
        kotlinx.coroutines.flow.L_2.b
    )
    val navigator = Navigator(viewModelScope)

    init {
        collectCameraTakenPictures()
    }

    private fun collectCameraTakenPictures() {
        viewModelScope.launch {
            takePicturePath.collect { pictureEvents.emit(it) }
        }
    }

    // Reloads the images whenever the media store changes and re-sorts them on every sort change.
    fun imagesFlow(folderId: String?, resolver: ContentResolver?, sortFlow: Flow<Sort>) =
        kotlinx.coroutines.flow.j_2.v(
            {
                // Loading is set on every re-query triggered by a media change and cleared once
                // the new list arrives.
                isLoading.value = true
                AppUtils.queryImages(resolver, folderId)
            },
            AppUtils.imageChanges(resolver)
        )
            .flatMapLatest { images: List<Image> ->
                isLoading.value = false
                flowOf(images)
            }
            .flatMapLatest { images ->
                sortFlow.map { sort -> images.sortedWith(sort.comparator) }
            }

    fun openGallery(folderId: String?, sort: Sort, selectedImagePath: String) {
        viewModelScope.launch {
            navigationEvents.emit(Triple(folderId, sort, selectedImagePath))
        }
    }

    // Images smaller than the required size are rejected before any selection happens.
    fun selectImage(image: Image) {
        val error: InvalidImageSize? = when {
            // Width is checked first, so an image too small in both dimensions reports only the
            // width error.
            image.width < requiredWidth -> InvalidImageWidth(image.width, requiredWidth)
            image.height < requiredHeight -> InvalidImageHeight(image.height, requiredHeight)
            else -> null
        }
        if (error != null) {
            viewModelScope.launch {
                navigationEvents.emit(error)
            }
            return
        }
        // With more than one allowed selection, a tap toggles membership instead of finishing;
        // single-select commits the image at once.
        if (isMultiSelect) {
            toggleImageSelection(image)
            return
        }
        commitImage(image)
    }

    private fun toggleImageSelection(image: Image) {
        // A copy is edited and written back so the saved-state flow sees a new list and emits; a
        // missing key leaves the selection unchanged.
        val selected = savedState.get<ArrayList<Image>>("savedState_selectedImages")
            ?.let { ListUtils.toArrayList(it) }
            ?: return
        // Images are matched by path, so a re-queried Image object with the same path still
        // toggles off the earlier entry.
        val index = selected.indexOfFirst { it.path == image.path }
        if (index >= 0) {
            selected.removeAt(index)
        } else if (selected.size < maxSelectionCount) {
            selected.add(image)
        } else {
            // At the limit the tap is ignored and the limit itself is emitted as a picture event,
            // e.g. a fourth tap with maxSelectionCount 3.
            viewModelScope.launch {
                pictureEvents.emit(maxSelectionCount)
            }
        }
        // Writing through savedState keeps the selection across process death and updates
        // selectedImagesState.
        savedState["savedState_selectedImages"] = selected
    }

    private fun commitImage(image: Image) {
        viewModelScope.launch {
            navigationEvents.emit(image)
        }
    }

    fun setToolbarState(state: ToolbarState?) {
        viewModelScope.launch {
            loadState.emit(state)
        }
    }
}
