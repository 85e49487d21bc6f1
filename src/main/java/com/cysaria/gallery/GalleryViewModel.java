package com.cysaria.gallery;

import androidx.lifecycle.ViewModel;

import com.cysaria.gallery.data.Gallery;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the gallery and visibility as state flows; visibility starts as true.
 */
public class GalleryViewModel extends ViewModel {
    public final MutableStateFlow<Gallery> galleryState;
    public final MutableStateFlow<Boolean> isVisibleState;
    public final StateFlow<Boolean> isVisible;
    public final Flow<Gallery> mainTabs;

    public GalleryViewModel(Gallery gallery) {
        MutableStateFlow<Gallery> galleryFlow = StateFlowKt.MutableStateFlow(gallery);
        this.galleryState = galleryFlow;
        // The tab flow is derived from the same gallery flow, so updating galleryState also
        // changes the tabs; it skips the gallery while none is set.
        this.mainTabs = FlowKt.filterNotNull(galleryFlow);
        MutableStateFlow<Boolean> visibleFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this.isVisibleState = visibleFlow;
        // Read-only view of isVisibleState; writes go through the mutable flow.
        this.isVisible = FlowKt.asStateFlow(visibleFlow);
    }
}
