/*
 * Top-level shape of the bundled preloaders JSON, holding the list of preloaders.
 */
package com.cysaria.preloader.model

data class PreloadersResponse(
  val preloaders: List<Preloader> = emptyList(),
)
