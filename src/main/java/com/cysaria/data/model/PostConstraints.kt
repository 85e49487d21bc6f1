/*
 * Size and count limits applied to a post's photos and texts.
 */
package com.cysaria.data.model

data class PostConstraints(
    val photosMaxCount: Int,
    val titleMaxLength: Int,
    val textMaxLength: Int,
    val feedbackTextMaxLength: Int,
    val targetingMaxLength: Int,
)
