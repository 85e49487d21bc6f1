package com.cysaria.web

import com.cysaria.gallery.data.Gallery
import viewmodel.PostEvent

/**
 * A data class, so two events are equal when their galleries are equal.
 */
data class ShowGallery(
  val gallery: Gallery
) : PostEvent { }
