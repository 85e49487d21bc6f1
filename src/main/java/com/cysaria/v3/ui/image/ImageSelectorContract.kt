package com.cysaria.v3.ui.image

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the image selector for a selection and gives back the picked image paths; none when it
 * was left without picking.
 */
class ImageSelectorContract : ActivityResultContract<ImageSelection, List<String>>() {

    /**
     * Same extra keys as ImagePickerContract; the selection supplies maxCount and title.
     */
    override fun createIntent(context: Context, input: ImageSelection): Intent =
        Intent(context, ImageSelectorActivity::class.java)
            .putExtra("extra_maxCount", input.maxCount)
            .putExtra("extra_title", input.title)

    /**
     * A missing intent or a missing extra gives an empty list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<String> =
        intent?.getStringArrayListExtra("extra_resultImages").orEmpty()
}
