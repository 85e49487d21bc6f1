/*
 * Handles a click on an attached image in one of three ways chosen by type. Type 0 detaches the
 * image. Type 1 opens an input dialog for the image sign. Any other value selects the image's path
 * and launches the image picker to replace it.
 */
package com.cysaria.v3.ui.post.body

import com.cysaria.R
import com.cysaria.v3.model.ImageAttachment
import com.cysaria.v3.ui.image.ImageSelection
import extensions.createInputDialog
import extensions.displayMetrics

class ImageAttachmentHandler(private val type: Int, private val fragment: PostBodyFragment) :
    Function2<Int, ImageAttachment, Unit> {
    override fun invoke(position: Int, attachment: ImageAttachment) {
        when (type) {
            0 -> {
                fragment.viewModel.detachImage(attachment)
            }
            1 -> {
                val editText = fragment.binding.body
                val context = fragment.requireContext()

                // The dialog is prefilled with the body text currently selected; confirming runs
                // InsertImageAction for this position with type 0, and cancelling runs the
                // analytics action.
                val builder = createInputDialog(
                    context,
                    R.string.post_body_image_sign_title,
                    R.string.post_body_image_sign_hint,
                    editText.getText()
                        .subSequence(editText.getSelectionStart(), editText.getSelectionEnd()).toString(),
                    InsertImageAction(fragment, position, 0),
                    CancelAttachAnalyticsAction(fragment)
                )
                val heightPixels = displayMetrics(fragment.activity).heightPixels
                // The extra info message is shown only on screens taller than 1200 pixels.
                if (heightPixels > 1200) {
                    val infoMessage = fragment.getString(R.string.post_body_image_sign_info)
                    builder.setMessage(infoMessage)
                }
                builder.show()
            }
            else -> {
                // The path is stored in the view model before the picker opens.
                fragment.viewModel.selectImage(attachment.path)
                fragment.cameraLauncher.launch(ImageSelection(1, fragment.getString(R.string.post_body_replace_image)))
            }
        }
    }
}
