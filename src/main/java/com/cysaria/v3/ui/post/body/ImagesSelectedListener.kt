/*
 * Receives the image paths chosen in a picker: type 0 replaces the image with the first path, and
 * any other type appends every path to the list kept in saved state.
 */
package com.cysaria.v3.ui.post.body

import androidx.activity.result.ActivityResultCallback

class ImagesSelectedListener(private val type: Int, private val fragment: PostBodyFragment) :
    ActivityResultCallback<List<String>> {

    override fun onActivityResult(images: List<String>) {
        when (type) {
            0 -> {
                val viewModel = fragment.viewModel
                // Type 0 replaces with the first image; a picker left without a pick gives none.
                if (!images.isEmpty()) {
                    viewModel.replaceImage(images.first())
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                if (!images.isEmpty()) {
                    val savedState = viewModel.savedState
                    val savedImages = savedState.get<ArrayList<String>>("savedState_images")
                    // plus builds a new list, and assigning it back under the key updates the
                    // saved state.
                    savedState["savedState_images"] = savedImages?.plus(images)
                }
            }
        }
    }
}
