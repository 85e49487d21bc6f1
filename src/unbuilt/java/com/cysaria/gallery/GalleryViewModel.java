package com.cysaria.gallery;

import androidx.lifecycle.ViewModel;

import com.cysaria.gallery.data.Gallery;
import com.cysaria.v3.ui.fragment.maintabs.TabItemFlow;

import kotlinx.coroutines.flow.F_2;
import kotlinx.coroutines.flow.Q_2;
import kotlinx.coroutines.flow.j_2;

/**
 * Holds the gallery and visibility as state flows; visibility starts as true.
 */
public class GalleryViewModel extends ViewModel {
    public final Q_2 galleryState;
    public final Q_2 isVisibleState;
    public final F_2 isVisible;
    public final TabItemFlow mainTabs;

    public GalleryViewModel(Gallery gallery) {
        Q_2 galleryFlow = j_2.c(gallery);
        this.galleryState = galleryFlow;
        // The tab flow is derived from the same gallery flow, so updating galleryState also
        // changes the tabs.
        this.mainTabs = new TabItemFlow(galleryFlow, 5);
        Q_2 visibleFlow = j_2.c(Boolean.TRUE);
        this.isVisibleState = visibleFlow;
        // Read-only view of isVisibleState; writes go through the mutable flow.
        this.isVisible = new F_2(visibleFlow);
    }
}
