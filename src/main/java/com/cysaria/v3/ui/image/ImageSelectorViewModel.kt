package com.cysaria.v3.ui.image

import android.content.ContentResolver
import android.graphics.BitmapFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.selection.SelectableImage
import app.selection.SelectionHeader
import app.selection.SelectionItem
import app.ui.folders.FolderItem
import base.BaseViewModel
import com.cysaria.utils.ext.contentChangesFlow
import com.cysaria.utils.ext.queryImages
import com.cysaria.v3.ui.image.image.data.Image
import com.cysaria.v3.ui.image.sort.data.Sort
import com.cysaria.v3.ui.image.sort.data.SortType
import com.syvora.androidkit.navigation.Navigator
import imageitems.ImageWithIndex
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ImageSelectorViewModel(
    val savedState: SavedStateHandle,
    val fileProviderAuthority: String?,
    val maxSelectionCount: Int,
    val requiredWidth: Int,
    val requiredHeight: Int
) : BaseViewModel() {

    /**
     * A limit of 0 or 1 gives single-select behaviour.
     */
    val isMultiSelect = maxSelectionCount > 1

    val takePicturePath = savedState.getStateFlow<String?>("savedState_takePicturePath", null)

    // Results of the camera capture: true once a photo was written to takePicturePath.
    val pictureEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 5)

    val loadState = MutableStateFlow<ImageSelectorEvent>(NoAccess)

    // Whether the camera permission is granted; the folder list shows the camera row from it.
    val isLoading = MutableStateFlow(false)

    val navigationEvents = MutableSharedFlow<ImageSelectorState>(replay = 1)
    val navigationFlow = navigationEvents.asSharedFlow()
    val selectedImagesState =
        savedState.getStateFlow<ArrayList<Image>>("savedState_selectedImages", arrayListOf())
    @Suppress("UNCHECKED_CAST")
    val selectedImagesHolder = flow<Any?> {
        selectedImagesState.collect(IndexedImagesCollector(this))
    } as Flow<List<ImageWithIndex>>
    @Suppress("UNCHECKED_CAST")
    val imageStateFlow = FilteredFlow(loadState, 1).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    ) as StateFlow<Boolean>
    val navigator = Navigator(viewModelScope)

    init {
        collectCameraTakenPictures()
    }

    private fun collectCameraTakenPictures() {
        viewModelScope.launch {
            // A taken photo is picked like a tapped image, so the size limits and the selection
            // rules apply to it as well.
            pictureEvents.collect { isCaptured ->
                val path = takePicturePath.value
                if (isCaptured && path != null) {
                    onImageClick(imageFromFile(File(path)))
                }
            }
        }
    }

    private fun imageFromFile(file: File): Image {
        // Only the bounds are decoded; the pixels are never loaded.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return Image(options.outWidth, options.outHeight, file.lastModified() / 1000, file.name, file.absolutePath)
    }

    // Loads the images again on every change of the access or the media store.
    private fun deviceImages(folderId: String?, resolver: ContentResolver): Flow<List<Image>> =
        loadState.flatMapLatest { access ->
            if (access is NoAccess) flowOf(emptyList())
            else resolver.contentChangesFlow().map { resolver.queryImages(folderId) }
        }

    // Reloads the images whenever the media store changes and re-sorts them on every sort change.
    // The grid starts with the sort row; each image carries its number in the selection.
    fun imagesFlow(folderId: String?, resolver: ContentResolver, sortFlow: Flow<Sort>): Flow<List<SelectionItem>> =
        deviceImages(folderId, resolver)
            .flatMapLatest { images ->
                combine(sortFlow, selectedImagesState) { sort, selected ->
                    listOf(SelectionHeader(sort)) + images.sortedWith(sort.comparator).map { image ->
                        val index = selected.indexOfFirst { it.path == image.path }
                        SelectableImage(image, if (index >= 0) index + 1 else null)
                    }
                }
            }

    // Folders are the directories holding images; each shows its newest image and its count.
    fun foldersFlow(resolver: ContentResolver, sortFlow: Flow<Sort>): Flow<List<FolderItem>> =
        deviceImages(null, resolver)
            .map { images ->
                images.groupBy { File(it.path).parent.orEmpty() }.map { (path, folderImages) ->
                    val newest = folderImages.maxBy { it.dateAdded }
                    FolderItem(File(path).name, newest.dateAdded, path, newest.path).apply {
                        count = folderImages.size.toLong()
                    }
                }
            }
            .combine(sortFlow) { folders, sort ->
                val comparator: Comparator<FolderItem> = when (sort.type) {
                    SortType.Date -> compareBy { it.lastDateAdded }
                    SortType.Name -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                    SortType.Count -> compareBy { it.count }
                }
                folders.sortedWith(if (sort.ascending) comparator else comparator.reversed())
            }

    fun openGallery(folderId: String?, sort: Sort, selectedImagePath: String) {
        viewModelScope.launch {
            sendEvent(OpenGallery(folderId.orEmpty(), sort, selectedImagePath))
        }
    }

    // Images smaller than the required size are rejected before any selection happens.
    fun onImageClick(image: Image) {
        val error: InvalidImageSize? = when {
            // Width is checked first, so an image too small in both dimensions reports only the
            // width error.
            image.width < requiredWidth -> InvalidImageWidth(image.width, requiredWidth)
            image.height < requiredHeight -> InvalidImageHeight(image.height, requiredHeight)
            else -> null
        }
        if (error != null) {
            viewModelScope.launch {
                sendEvent(error)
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
            ?.let { ArrayList(it) }
            ?: return
        // Images are matched by path, so a re-queried Image object with the same path still
        // toggles off the earlier entry.
        val index = selected.indexOfFirst { it.path == image.path }
        if (index >= 0) {
            selected.removeAt(index)
        } else if (selected.size < maxSelectionCount) {
            selected.add(image)
        } else {
            // At the limit the tap is ignored and the screen is told, e.g. a fourth tap with
            // maxSelectionCount 3.
            viewModelScope.launch {
                sendEvent(SelectLimitReached.INSTANCE)
            }
        }
        // Writing through savedState keeps the selection across process death and updates
        // selectedImagesState.
        savedState["savedState_selectedImages"] = selected
    }

    private fun commitImage(image: Image) {
        viewModelScope.launch {
            sendEvent(Commit(listOf(image.path)))
        }
    }

    // The chosen images leave in the order they were picked.
    fun commitSelection() {
        viewModelScope.launch {
            sendEvent(Commit(selectedImagesState.value.map { it.path }))
        }
    }

    fun setFolder(state: ImageSelectorState) {
        viewModelScope.launch {
            navigationEvents.emit(state)
        }
    }
}
