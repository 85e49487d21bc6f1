/*
 * Builds the fragment's PostBodyViewModel through its factory, passing the saved state and the
 * post type and car id read from the fragment's arguments.
 */
package com.cysaria.v3.ui.post.body

import androidx.lifecycle.SavedStateHandle

class PostBodyViewModelProvider(private val fragment: PostBodyFragment) :
    Function1<SavedStateHandle, PostBodyViewModel> {
    override fun invoke(savedState: SavedStateHandle): PostBodyViewModel {
        val factory = fragment.viewModelFactory
        val type = fragment.requireArguments().getInt("arg_postType")
        val carId = fragment.requireArguments().getLong("arg_carId")
        return factory.create(savedState, type, carId)
    }
}
