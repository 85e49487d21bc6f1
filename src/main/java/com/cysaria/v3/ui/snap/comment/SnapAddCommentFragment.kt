/*
 * Hosts the step where the user writes a comment for a snap and sees the snap image above it. Text
 * typed into the field is written to the comment view model's commentFlow. The view model's flows
 * set the counter limit, enable the next button and supply the image path, and are collected while
 * the view is at least CREATED. Each time that collection starts, restoreComment first refills the
 * field from commentState. multiSwitchingProvider has to be assigned before commentViewModel is
 * first read, because the view model is built from it.
 */
package com.cysaria.v3.ui.snap.comment

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.TransitionFactory
import com.bumptech.glide.signature.ObjectKey
import com.cysaria.R
import com.cysaria.databinding.FragmentSnapAddCommentBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.snap.CreateSnapViewModel
import androidx.exifinterface.media.ExifInterface
import images.ExifUtils
import logging.AppLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.cysaria.android.viewBinding
import java.io.File
import java.io.IOException
import javax.inject.Provider

class SnapAddCommentFragment : BaseEventBusFragment() {
  override val layoutId: Int = R.layout.fragment_snap_add_comment
  private val binding by viewBinding(FragmentSnapAddCommentBinding::bind)

  val snapViewModel: CreateSnapViewModel by activityViewModels()
  /**
   * The view model is obtained through the provider's get(), so reading this before
   * multiSwitchingProvider is set fails on the unassigned lateinit.
   */
  val commentViewModel: SnapAddCommentViewModel by factoryViewModels {
    multiSwitchingProvider.get()
  }

  lateinit var multiSwitchingProvider: Provider<SnapAddCommentViewModel>

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.run {
      setTitle(R.string.snap_add_comment)
      setNavigationIcon(R.drawable.ic_post_back)
      // The listener's index picks its action: 0 is the previous stage, 2 the next one.
      setNavigationOnClickListener(SnapAddCommentClickListener(this@SnapAddCommentFragment, 0))
    }
    binding.buttonBinding.button.run {
      setText(R.string.common_next)
      setOnClickListener(SnapAddCommentClickListener(this@SnapAddCommentFragment, 2))
    }
    binding.commentText.run {
      requestFocus()
      doAfterTextChanged {
        // The selection is captured before the value is written and set again afterwards, so the
        // cursor stays where it was around the flow update.
        viewLifecycleOwner.lifecycleScope.launch {
          val start = binding.commentText.selectionStart
          val end = binding.commentText.selectionEnd
          commentViewModel.commentFlow.value = it.toString()
          binding.commentText.setSelection(start, end)
        }
      }
    }
    binding.card.setOnClickListener {
      binding.commentText.requestFocus()
      // getSystemService may return null, and the safe call then skips showing the keyboard.
      requireContext().getSystemService(InputMethodManager::class.java)
        ?.showSoftInput(binding.commentText, InputMethodManager.SHOW_IMPLICIT)
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // The block restarts whenever the view lifecycle reaches CREATED again, so restoreComment
      // reruns and the collectors resubscribe each time.
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        restoreComment()

        launch {
          commentViewModel.maxTextLength.collectLatest {
            binding.commentLayout.counterMaxLength = it
          }
        }

        launch {
          commentViewModel.nextEnabledFlow.collectLatest {
            binding.buttonBinding.button.isEnabled = it
          }
        }

        launch {
          // For each path, the target size comes from the decoded bounds or, failing that, the
          // EXIF size tags. It is swapped for sideways orientations, fitted to the card width,
          // then shrunk to the view's maxHeight.
          commentViewModel.snapTextFlow.collectLatest { path ->
            var dimens = intArrayOf(0, 0)
            val options = BitmapFactory.Options()
            // Decoding bounds only fills outWidth and outHeight without allocating pixels, and a
            // zero in either sends the code to the EXIF tags.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            dimens[0] = options.outWidth
            dimens[1] = options.outHeight
            AppLogger.debug("setImageUri, path $path, bitmap dimens, w ${dimens[0]} h ${dimens[1]}")

            if (dimens[0] == 0 || dimens[1] == 0) {
              try {
                val exif = ExifInterface(path)
                dimens[0] = exif.getAttributeInt("ImageWidth", 0)
                dimens[1] = exif.getAttributeInt("ImageLength", 0)
              } catch (e: IOException) {
                AppLogger.error(e, "getDimensionsFromExif")
                dimens = intArrayOf(0, 0)
              }
              AppLogger.debug("setImageUri, path $path, exif dimens, w ${dimens[0]} h ${dimens[1]}")
            }
            val file = File(path)
            val rotation = ExifUtils.readOrientation(file).first
            // Only 90 and 270 degrees give an odd quotient, so a 4000x3000 file rotated 90 becomes
            // 3000x4000 before fitting.
            if (rotation / 90 % 2 == 1) {
              val temp = dimens[0]
              dimens[0] = dimens[1]
              dimens[1] = temp
            }
            // With no host activity there is no display size to fit against, so this path is
            // dropped.
            val display = activity?.windowManager?.defaultDisplay ?: return@collectLatest
            val point = Point()
            display.getSize(point)
            val maxWidth = point.x - resources.getDimensionPixelSize(R.dimen.card_margin_both) * 2
            val maxHeight = binding.image.maxHeight

            // Example: maxWidth 1000 and an image of 3000x4000 give ratio 0.333 and 1000x1333. A
            // maxHeight of 800 then gives scale 0.6 and a final size of 600x800. A zero width
            // makes these floats NaN, which toInt turns into 0.
            val ratio = maxWidth / dimens[0].toFloat()
            var finalWidth = ratio.times(dimens[0])
            var finalHeight = ratio.times(dimens[1])
            val scale = (maxHeight.toFloat()).div(finalHeight)
            // The scale is applied only when below 1, so the image shrinks to fit the height but
            // never grows past the width fit.
            if (scale < 1) {
              finalWidth *= scale
              finalHeight *= scale
            }
            val finalDimens = intArrayOf(finalWidth.toInt(), finalHeight.toInt())
            AppLogger.debug("setImageUri, path $path, final dimens w ${finalDimens[0]} h ${finalDimens[1]}")
            with(Glide.with(this@SnapAddCommentFragment)) {
              // Keying the cache on lastModified makes a file rewritten at the same path load
              // again instead of coming from Glide's cache.
              val builder = load(file).signature(ObjectKey(file.lastModified()))
              val context = requireContext()
              activity?.run {
                val color = getColor(R.color.placeholderBackgroundDefault)
                val placeholder =
                  context.getDrawable(R.drawable.ic_no_image_white_24dp_two_thirds)?.mutate()?.apply { setTint(color) }
                val imageBuilder = builder
                  .apply(RequestOptions().placeholder(placeholder))
                  .transition(DrawableTransitionOptions().transition(TransitionFactory<Drawable> { dataSource, isFirstResource ->
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                      .build(dataSource, isFirstResource)
                  }))
                // The size override is applied only when both sides are nonzero; otherwise Glide
                // sizes the image from the view.
                val dimensSet = if (finalDimens[0] != 0 && finalDimens[1] != 0) {
                  imageBuilder.apply(RequestOptions().fitCenter().override(finalDimens[0], finalDimens[1]))
                } else {
                  imageBuilder
                }
                dimensSet.into(binding.image)

              }
            }
          }
        }
      }
    }
  }

  private suspend fun restoreComment() {
    // first() waits for one value of commentState. Clearing and appending each fire the text
    // listener, so commentFlow is written with the restored text too.
    with(commentViewModel.commentState.first()) {
      val editable = binding.commentText.editableText
      editable.clear()
      editable.append(this)
    }
  }
}
