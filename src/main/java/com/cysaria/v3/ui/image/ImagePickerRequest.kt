package com.cysaria.v3.ui.image

import android.content.Context
import android.content.Intent
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract

/**
 * What a web page's file chooser asks of the image picker: how many images and the title.
 */
data class ImagePickerRequest(val maxCount: Int, val title: String?)

/**
 * Opens ImageSelectorActivity for a request; the result is the chosen image paths, empty when
 * the picker was left without a choice.
 */
class ImagePickerContract : ActivityResultContract<ImagePickerRequest, List<String>>() {

    /**
     * The same extra keys are used by ImageSelectorContract, and both open ImageSelectorActivity.
     */
    override fun createIntent(context: Context, input: ImagePickerRequest): Intent =
        Intent(context, ImageSelectorActivity::class.java)
            .putExtra("extra_maxCount", input.maxCount)
            .putExtra("extra_title", input.title)

    override fun parseResult(resultCode: Int, intent: Intent?): List<String> =
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is read; a missing intent or a missing extra also gives an empty
            // list.
            intent?.getStringArrayListExtra("extra_resultImages").orEmpty()
        } else {
            emptyList()
        }
}
