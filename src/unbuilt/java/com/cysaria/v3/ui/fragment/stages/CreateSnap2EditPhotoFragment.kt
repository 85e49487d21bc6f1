/*
 * Runs the stage where the user writes a comment for a snap and can open a photo editor on the
 * snap's local image, which is shown scaled to fit the screen. Each edit in the comment field is
 * pushed into mCurrentComment, which drives the letter counter at once and reaches the presenter's
 * updateSnapComment through the chain built in onActivityCreated. The host activity owns the next
 * button: the counter turns it on or off, and its click calls onCommentSubmitted on the activity,
 * which must implement Callback. updateUI reloads the comment and image from the presenter's
 * temporary snap whenever the stage is refreshed or resumed.
 */
package com.cysaria.v3.ui.fragment.stages

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.cysaria.BuildConfig
import com.cysaria.R
import com.cysaria.utils.ImageUtils
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.utils.ViewUtils
import com.cysaria.v3.mvp.presenter.impl.CreateSnap2PresenterImpl
import com.cysaria.v3.ui.activity.BaseStageActivity
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.widgets.SimpleTextWatcher
import com.cysaria.v3.widgets.TypefaceEditText
import com.cysaria.v3.widgets.TypefaceTextView

import java.io.File
import java.util.concurrent.TimeUnit

import ly.img.android.sdk.models.config.CropAspectConfig
import ly.img.android.sdk.models.constant.Directory
import ly.img.android.sdk.models.state.EditorLoadSettings
import ly.img.android.sdk.models.state.EditorSaveSettings
import ly.img.android.sdk.models.state.manager.SettingsList
import ly.img.android.sdk.tools.ColorAdjustmentTool
import ly.img.android.sdk.tools.FilterEditorTool
import ly.img.android.sdk.tools.FocusEditorTool
import ly.img.android.sdk.tools.TransformEditorTool
import ly.img.android.ui.activities.PhotoEditorBuilder

import rx.subjects.BehaviorSubject

class CreateSnap2EditPhotoFragment : BaseStageFragment<CreateSnap2PresenterImpl>() {

    /**
     * Activity which holds the fragment has to implement callback to respond to fragment events
     */
    interface Callback {
        fun onCommentSubmitted()
    }

    /**
     * Holds the latest comment text; its current value is read on every text change.
     */
    private val mCurrentComment = BehaviorSubject.create("")
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window and is only
     * called through a safe call.
     */
    private var mCallback: Callback? = null
    /**
     * Belongs to the host activity and is fetched in onActivityCreated; until then it is null, and
     * the safe calls on it do nothing.
     */
    private var mNextButtonView: TextView? = null
    /**
     * Must be assigned before getPresenter is first used, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mvpPresenter: CreateSnap2PresenterImpl
    override fun getPresenter(): CreateSnap2PresenterImpl = mvpPresenter

    override fun getViewResource(): Int {
        return R.layout.create_snap_comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting need options menu
        setHasOptionsMenu(true)
        // Keeps this fragment instance, with its subject and fields, across activity re-creation
        // such as a rotation.
        retainInstance = true
    }

    override fun getStageName(): String = "snap_comment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set stage title - subtitle
        (view.findViewById<View>(R.id.subtitle) as TextView).setText(R.string.create_page_editor_subtitle)
        // On every text change - update subject value with text, so we can react to text modification
        this.view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Runs for user typing and also for the setText in updateUI, so a reload refreshes
                // the subject and the counter too.
                mCurrentComment.onNext(s.toString())
                updateLetterCounter(mCurrentComment.k().length)
            }
        })
        // Open the photo editor on click
        view.findViewById<View>(R.id.sharedImage).setOnClickListener {
            onCropPhotoClick()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each text from the subject passes through the chain with a 300 millisecond interval
        // before it reaches the presenter, while the counter above updates at once.
        mCurrentComment.c().b(300, TimeUnit.MILLISECONDS).c { text -> presenter.updateSnapComment(text) }
        mNextButtonView = (activity as BaseStageActivity<*>).getNextButtonTextView()
    }

    override fun onRefresh() {
        super.onRefresh()

        updateUI()
    }

    private fun updateUI() {
        val temp = presenter.getTempSnap()
        // This setText fires the text watcher, which pushes the stored comment into
        // mCurrentComment and recalculates the counter.
        view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).setText(temp.comment)
        // Puts the cursor after the last character; a null comment gives position 0.
        view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).setSelection(temp.comment?.length
                ?: 0)
        view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).requestFocus()
        (activity as BaseStageActivity<*>).showKeyboard()
        // A null image path makes setImageUri return without loading anything.
        setImageUri(temp.imagePathLocal)
    }

    internal fun updateLetterCounter(length: Int) {
        // Example: with a maximum of 140 and 150 typed characters the counter is -10, so the hint
        // string is shown with 10; with 100 characters it shows 40.
        val counter = presenter.getMaxCommentSize() - length
        view!!.findViewById<TypefaceTextView>(R.id.letterLeftCounter).setText(if (counter >= 0) counter.toString() else getString(R.string.create_snap_letter_counter_hint, Math.abs(counter)))
        // Grey while more than 20 characters remain, primary colour from 20 down. If context is
        // null the method returns here, so the next button's state is left unchanged.
        view!!.findViewById<TypefaceTextView>(R.id.letterLeftCounter).setTextColor(ContextCompat.getColor(context
                ?: return, if (counter > 20) R.color.greyText else R.color.colorPrimary))

        // The button is enabled only while the comment fits, that is, while the counter is zero or
        // more.
        mNextButtonView?.isEnabled = counter >= 0
    }


    /**
     * Configure the next button so that it submits the comment
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        mNextButtonView?.setText(R.string.button_continue)
        // Hands submission to the host activity; if the fragment is detached the callback is null
        // and the click does nothing.
        mNextButtonView?.setOnClickListener { mCallback?.onCommentSubmitted() }
    }

    fun onCropPhotoClick() {
        // Test builds only show a toast and never reach the editor.
        if (BuildConfig.IS_TEST_APP) {
            Toast.makeText(activity, "On Test application image edit is not allowed", Toast.LENGTH_LONG).show()
            return
        }

        if (activity == null) {
            return
        }
        LogHelper.logInfo(TAG, "Activity is not null")
        SupportUtils.hideKeyboard(activity)
        LogHelper.logInfo(TAG, "Keyboard is hidden")
        view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).clearFocus()
        LogHelper.logInfo(TAG, "Focus is cleaned")
        // Returns without opening the editor when the temp snap has no path in this component.
        val photoUrl = Uri.fromFile(File(presenter.getTempSnap().component2() ?: return))
        if (photoUrl != null) {
            LogHelper.logInfo(TAG, "PhotoUrl is not null: $photoUrl")
            LogHelper.logInfo(TAG, "Open Editor")
            openEditor(photoUrl)
        }
    }

    private fun openEditor(imagePath: Uri) {
        val settingsList = SettingsList()
        // The editor loads the file at this path (returning early if the Uri has no path), and the
        // save policy keeps the source file while writing output with the edited_ prefix.
        settingsList.a(EditorLoadSettings::class.java)
                .a(imagePath.path ?: return, true)
                // This will be the result of the image export:
                .a(EditorSaveSettings::class.java)
                .a(Directory.a, "Drive2Editor")
                .setExportPrefix("edited_")
                .a(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY)

        // The editor offers four tools, transform, filter, colour adjustment and focus, and four
        // crop ratios: one predefined config plus square, 16:9 and 4:3.
        with(settingsList.b()) {
            // Add tools to the menu
            a(
                    TransformEditorTool(R.string.pesdk_transform_title_name, R.drawable.imgly_icon_tool_transform),
                    FilterEditorTool(R.string.pesdk_filter_title_name, R.drawable.imgly_icon_tool_filter),
                    ColorAdjustmentTool(R.string.pesdk_adjustment_title_name, R.drawable.imgly_icon_tool_adjustments),
                    FocusEditorTool(R.string.pesdk_focus_title_name, R.drawable.imgly_icon_tool_focus)
            )
            // Crop aspect options
            a(
                    CropAspectConfig.c,
                    CropAspectConfig(R.string.pesdk_transform_aspect_option_square, 1, 1),
                    CropAspectConfig(R.string.pesdk_transform_aspect_option_16_9, 16, 9),
                    CropAspectConfig(R.string.pesdk_transform_aspect_option_4_3, 4, 3)
            )
        }

        PhotoEditorBuilder(activity).a(settingsList).a(activity, 52)
    }

    private fun setImageUri(it: String?) {
        if (it == null) {
            return
        }

        // Width comes first and height second; either one may be 0 when the size cannot be read.
        val wh = ImageUtils.getImageDimensions(it)

        var whInt = wh[0] to wh[1]

        LogHelper.logInfo(TAG, "setImageUri " + whInt.first + " " + whInt.second + " " + it);

        //if exif has no wh
        if (whInt.first == 0 || whInt.second == 0) {
            // The fallback returns height first and width second, so the pair is swapped to keep
            // width first.
            val dimensFromExif = ImageUtils.readImageSize(it)
            whInt = dimensFromExif.second to dimensFromExif.first
            LogHelper.logInfo(TAG, "from exif getting wh " + whInt.first + " " + whInt.second);
        }

        val exif = ImageUtils.readExifOrientation(File(it))
        //rotated by 90 or 270 degrees: swap width and height
        if (exif.first / 90 % 2 == 1) {
            // Example: 90/90 % 2 is 1 and 270/90 % 2 is 1, so those swap; 0 and 180 give 0 and
            // keep the order.
            whInt = whInt.second to whInt.first
        }

        // Returns before any layout work if the fragment is no longer attached.
        val activityLocal = activity ?: return
        val display = activityLocal.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val padding = getResources().getDimensionPixelSize(R.dimen.create_snap_page_padding)

        // Example: a 1080-pixel-wide display with 16 pixels of padding leaves 1080 - 32 = 1048
        // pixels for the image.
        val screenWidth = size.x - padding * 2

        val imageView = view!!.findViewById<ImageView>(R.id.sharedImage)
        // Scales the oriented size to fit within the usable width and the ImageView's maximum
        // height.
        val wh2t = ImageUtils.calculateFitSize(whInt.first, whInt.second, screenWidth, imageView.maxHeight)
        var wh2 = wh2t.first to wh2t.second
        LogHelper.logInfo(TAG, "final wh " + wh2.first + " " + wh2.second);
        val requestManager = Glide.with(this)

        var drawable = ViewUtils.getTintedDrawable(context, R.drawable.ic_image_black_24dp, ContextCompat.getColor(activityLocal, R.color.grayPlaceholder))
        var requestBuilder = requestManager
                .load(File(it))
                .apply(RequestOptions.a(drawable))
                .transition(DrawableTransitionOptions.withCrossFade())

        // Only a non-zero fit size resizes the card and the request; otherwise the image loads at
        // the layout's own size.
        if (wh2.first != 0 && wh2.second != 0) {
            LogHelper.logInfo(TAG, "setting overriding wh " + wh2.first + " " + wh2.second)

            view!!.findViewById<CardView>(R.id.sharedImageFrame).apply {
                layoutParams = layoutParams.apply {
                    height = wh2.second
                    width = wh2.first
                }
            }

            // Loads the bitmap at the same size as the frame it will fill.
            requestBuilder = requestBuilder.apply(RequestOptions().h().override(wh2.first, wh2.second))
        }

        // The tinted placeholder shows until the file loads, then the image cross-fades in.
        requestBuilder.into(view!!.findViewById<ImageView>(R.id.sharedImage))
    }

    /**
     * A null context casts to a null callback, while a host that does not implement Callback
     * triggers the clearer ClassCastException below.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as the callback so we can send events to it
            mCallback = context as Callback?
        } catch (e: ClassCastException) {
            // The activity doesn't implement the interface, throw exception
            throw ClassCastException(Callback::class.java.name + " has to be implemented by " + context!!.javaClass.simpleName)

        }

    }

    override fun onDetach() {
        // Release the host callback
        mCallback = null
        super.onDetach()
    }

    /**
     * Returns an empty title while the fragment has no context.
     */
    override fun getStageTitle(): String = context?.getString(R.string.share_activity_title_photo) ?: ""
    override fun getSavedState(): Bundle? {
        return Bundle().apply {
            // Saves the text currently in the field rather than the subject's value.
            putString(PARAM_COMMENT, view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).text.toString())
        }
    }

    override fun onStageStarted(stateSnapshot: Bundle?) {
        super.onStageStarted(stateSnapshot)
        LogHelper.logInfo(TAG, "onStageStarted")
    }

    override fun onStageResumed(fromBackPressed: Boolean, stateSnapshot: Bundle?) {
        super.onStageResumed(fromBackPressed, stateSnapshot)
        LogHelper.logInfo(TAG, "onStageResumed")
        // Reloading here restores the comment and image whenever the user comes back to this
        // stage.
        updateUI()
    }

    override fun onStagePaused(toBackPress: Boolean, stateSnapshot: Bundle?) {
        super.onStagePaused(toBackPress, stateSnapshot)
        view!!.findViewById<TypefaceEditText>(R.id.createSnapCommentField).clearFocus()
        // Focus is cleared first so the field does not reopen the keyboard; with no activity the
        // keyboard step is skipped.
        SupportUtils.hideKeyboard(activity ?: return)
    }

    companion object {
        private const val TAG = "CREATE_SNAP:2"
        private const val PARAM_COMMENT = "comment"
        private const val PARAM_SELECTED_URI = "uri"
    }

}
