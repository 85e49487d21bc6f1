/*
 * View event carrying the gallery the screen should show.
 */
package com.cysaria.web

import com.cysaria.gallery.data.Gallery
import com.cysaria.v3.arch.ViewEvent

data class ShowGallery(
  val gallery: Gallery
) : ViewEvent { }
