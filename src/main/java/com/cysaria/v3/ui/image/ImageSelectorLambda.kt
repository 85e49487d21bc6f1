/*
 * A function object for ImageSelectorFragment whose type picks the job: 0 builds the
 * ImageSelectorViewModel from a SavedStateHandle, any other type passes a clicked Image to the
 * fragment's view model and returns Unit.
 */
package com.cysaria.v3.ui.image

import androidx.lifecycle.SavedStateHandle
import com.cysaria.R
import com.cysaria.v3.ui.image.image.data.Image

class ImageSelectorLambda(
    val fragment: ImageSelectorFragment,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        return when (type) {
            0 -> {
                val savedStateHandle = value as SavedStateHandle
                // Missing arguments fall back to at most 1 selected image and a 0 by 0 minimum
                // size.
                ImageSelectorViewModel(
                    savedState = savedStateHandle,
                    fileProviderAuthority = fragment.getString(R.string.file_provider_authority),
                    maxSelectionCount = fragment.requireArguments().getInt("arg_maxCount", 1),
                    requiredWidth = fragment.requireArguments().getInt("arg_minWidth", 0),
                    requiredHeight = fragment.requireArguments().getInt("arg_minHeight", 0)
                )
            }
            else -> {
                val image = value as Image
                fragment.viewModel.onImageClick(image)
                Unit
            }
        }
    }
}
