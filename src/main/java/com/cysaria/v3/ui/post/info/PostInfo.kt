/*
 * Snapshot of a post's info fields that the view model combines and saves.
 */
package com.cysaria.v3.ui.post.info

data class PostInfo(
    val mileage: Int?,
    val mileageUnit: String?,
    val price: Int?,
    val priceUnit: String?,
    val publishDate: String,
    val recordTypeId: Int?,
    val isFeedbackAllowed: Boolean
)
