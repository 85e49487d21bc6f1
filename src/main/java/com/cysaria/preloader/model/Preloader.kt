/*
 * Pairs regex patterns with a preloader and an optional authenticated alternative.
 */
package com.cysaria.preloader.model

data class Preloader(
  val regexps: List<String> = emptyList(),
  val preloader: String,
  val authenticatedPreloader: String? = null,
)
