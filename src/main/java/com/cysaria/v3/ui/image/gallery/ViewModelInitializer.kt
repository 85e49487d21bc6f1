/*
 * Lazily supplies what the gallery fragment asks for: its parent fragment, or a gallery view
 * model. The view model is built from the fragment's arguments (folder, sort order and selected
 * image path), with images loaded through the selector view model.
 */
package com.cysaria.v3.ui.image.gallery

import android.os.Build
import android.os.Parcelable
import com.cysaria.v3.ui.image.sort.data.Sort
import kotlinx.coroutines.flow.flowOf

// Type 0 supplies the parent fragment as owner; any other type builds the gallery view model.
internal class ViewModelInitializer(
    private val fragment: ImageSelectorGalleryFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> fragment.requireParentFragment()
        else -> createGalleryViewModel()
    }

    private fun createGalleryViewModel(): ImageSelectorGalleryViewModel {
        // Every argument is required; a missing folder, sort or selected image throws
        // IllegalArgumentException.
        val folder = requireNotNull(fragment.arguments?.getString("arg_folder"))
        val sort = requireNotNull(
            fragment.arguments?.let { arguments ->
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable("arg_sort", Sort::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("arg_sort") as? Sort
                }
            }
        )
        val selectedImage = requireNotNull(fragment.arguments?.getString("arg_selectedImage"))
        return ImageSelectorGalleryViewModel(
            fragment.imageSelectorViewModel.imagesFlow(
                folder,
                fragment.requireContext().contentResolver,
                flowOf(sort)
            ),
            selectedImage
        )
    }
}
