/*
 * Builds view models from one of three inputs chosen by constructor: a Gallery, a lambda taking a
 * SavedStateHandle, or a no-argument lambda. Each constructor stores its input in arg and a tag in
 * type, and both create methods branch on that tag. The extras-taking create runs the handle
 * lambda and defers the other tags to the single-argument create.
 */
package com.cysaria.gallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import com.cysaria.gallery.data.Gallery

class GalleryViewModelFactory : ViewModelProvider.Factory {

    /**
     * 0 for a Gallery, 1 for the SavedStateHandle lambda, 2 for the no-argument lambda; it decides
     * how arg is cast.
     */
    private val type: Int
    private val arg: Any

    @Suppress("unused")
    constructor(create: () -> ViewModel) {
        this.type = 2
        this.arg = create
    }

    constructor(create: (SavedStateHandle) -> ViewModel) {
        this.type = 1
        this.arg = create
    }

    constructor(gallery: Gallery) {
        this.type = 0
        this.arg = gallery
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0 -> {
                if (modelClass.isAssignableFrom(GalleryViewModel::class.java)) {
                    GalleryViewModel(arg as Gallery) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

            // The handle lambda needs CreationExtras, so this path always throws.
            1 -> {
                throw UnsupportedOperationException(
                    "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error."
                )
            }

            else -> {
                // modelClass is not consulted; the lambda's result is returned as whatever type
                // was asked for.
                val value = (arg as () -> ViewModel).invoke()
                value as T
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (type) {
            0 -> {
                this.create(modelClass)
            }

            1 -> {
                val value = extras.createSavedStateHandle()
                (arg as (SavedStateHandle) -> ViewModel).invoke(value) as T
            }

            else -> {
                this.create(modelClass)
            }
        }
    }
}
