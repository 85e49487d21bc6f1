/*
 * On construction starts ImageSelectorGalleryViewModel$1 through CoroutineBuilders.launch with the
 * source, this view model and the string. Field initialisers run before the constructor body, so
 * events and images already exist when the body starts.
 */
package com.cysaria.v3.ui.image.gallery;

import androidx.lifecycle.u_2;

import com.cysaria.gallery.GalleryViewModel;

import coroutines.CoroutineBuilders;

import kotlinx.coroutines.flow.E_2;
import kotlinx.coroutines.flow.J_2;
import kotlinx.coroutines.flow.internal.h_2;
import kotlinx.coroutines.flow.j_2;

public final class ImageSelectorGalleryViewModel extends GalleryViewModel {

    public final J_2 events = j_2.b(6);
    public final E_2 images = new E_2(this.events);

    public ImageSelectorGalleryViewModel(h_2 source, String str) {
        super(null);
        CoroutineBuilders.launch(u_2.f(this), null, null, new ImageSelectorGalleryViewModel$1(source, this, str, null), 3);
    }
}
