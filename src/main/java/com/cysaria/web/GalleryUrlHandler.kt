/*
 * Launches showGallery(false, url) in the fragment's view-model scope, so invoke returns without
 * waiting for the gallery.
 */
package com.cysaria.web

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GalleryUrlHandler(val fragment: WebFragment<*, *>) : Function1<String, Unit> {
  override fun invoke(url: String) {
    val model = fragment.getViewModel();
    val modelScope = model.viewModelScope;
    modelScope.launch(
      block = {
        model.showGallery(false, url)
      });
  }
}
