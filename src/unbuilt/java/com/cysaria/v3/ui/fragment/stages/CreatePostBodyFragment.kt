/*
 * Runs the first stage of post creation: a title field, a body field, a horizontal strip of
 * attached photos, and a next button owned by the stage manager. Photos come back from
 * ImageSelectorActivity into photosList. The adapter and its view holders read that list directly
 * by index, so every change to it is followed by notifyDataSetChanged. The next button is enabled
 * from the body text and the photo count, and its click hands the title, body and photos to the
 * presenter before calling the attached Callback. Tapping a photo opens a prompt dialog, whose
 * positive result inserts an img tag for that photo into the body. On stage resume the presenter
 * loads saved data back into the views through onDataLoaded.
 */
package com.cysaria.v3.ui.fragment.stages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.cysaria.R
import com.cysaria.images.selector.ImageSelectorActivity
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.utils.ViewUtils
import com.cysaria.utils.analytics.FlurryUtils
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostBodyPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostStageView
import com.cysaria.v3.ui.activity.BaseStageActivity
import com.cysaria.v3.ui.dialog.PromptDialogFragment
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.widgets.RecyclerViewDecoration
import com.cysaria.v3.widgets.SimpleRecyclerViewHolder
import com.cysaria.v3.widgets.SimpleTextWatcher
import com.cysaria.v3.widgets.TypefaceEditText
import java.io.File
import java.util.Locale

/**
 * Must be attached to a Context that implements Callback, because onAttach throws otherwise. The
 * presenter is not created here; it has to be assigned to mvpPresenter before getPresenter is
 * used, or the lateinit access throws.
 */
class CreatePostBodyFragment : BaseStageFragment<CreatePostBodyPresenterImpl>(), CreatePostStageView, PromptDialogFragment.PromptDialogListener {
    /**
     * Reads photosList through its fragment reference. It is built in init after photosList is
     * assigned, so it never sees an unset list.
     */
    private val chosenPhotosAdapter: ChosenPhotosAdapter
    private var callback: Callback? = null
    /**
     * Pixel height given to every photo tile. It is set in onActivityCreated, and is 0 if no
     * activity is available then.
     */
    private var imageAttachmentHeight: Int = 0
    /**
     * File paths of attached photos in display order. Position i maps to the tile numbered i+1 and
     * to src "i+1" in inserted img tags. The list is shared by reference with the adapter and
     * passed as it is to the presenter.
     */
    private var photosList: MutableList<String>

    override val carId: Long
        get() {
            // Falls back to -1 when the fragment has no arguments or no stored id. newInstance
            // also stores -1 for a null id.
            val arguments = arguments
            return if (arguments != null) {
                arguments.getLong(PARAM_CAR_ID, -1)
            } else -1

        }

    override fun getStageTitle(): String {
        return getString(R.string.create_post_stage_1_title)
    }

    interface Callback {
        fun onCommitPostBody()
    }

    lateinit var mvpPresenter: CreatePostBodyPresenterImpl

    override val postType: Int
        get() {
            val arguments = arguments
            // Falls back to 0 when there are no arguments or no stored type.
            return arguments?.getInt(PARAM_POST_TYPE, 0) ?: 0
        }

    init {
        photosList = ArrayList()
        chosenPhotosAdapter = ChosenPhotosAdapter(this)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // A null context casts to a null Callback here. Any other context that does not
            // implement Callback is rethrown with a message naming its class.
            callback = context as Callback?
        } catch (e: ClassCastException) {
            throw ClassCastException(Callback::class.java.name + " has to be implemented by " + context?.javaClass?.simpleName)
        }

    }

    override fun onDetach() {
        // Cleared so a detached fragment does not call back into its old activity; the click
        // handler checks for null.
        callback = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHelper.logInfo(TAG, "onCreate")
        setHasOptionsMenu(true)
        // The fragment is retained across configuration changes, so photosList and the adapter
        // survive activity recreation.
        retainInstance = true
    }

    override fun getPresenter(): CreatePostBodyPresenterImpl {
        return mvpPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<ImageView>(R.id.newPostAddPhoto).setOnClickListener {
            startImageSelectorActivity()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity

        // A horizontal strip that is not reversed. Item spacing comes from the decoration, and up
        // to 20 tiles are cached, the same number as MAX_SELECTION_COUNT.
        val horizontalLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).layoutManager = horizontalLayoutManager
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).setItemViewCacheSize(20)
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).addItemDecoration(RecyclerViewDecoration(resources.getDimensionPixelSize(R.dimen.spacing_xxsmall),
                resources.getDimensionPixelSize(R.dimen.spacing_xxsmall),
                resources.getDimensionPixelSize(R.dimen.spacing_xxxsmall),
                0,
                true))

        imageAttachmentHeight = activity?.resources?.getDimensionPixelSize(R.dimen.chosen_post_photo_height) ?: 0
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).adapter = chosenPhotosAdapter

        // Re-evaluates the next button on every body edit. The isAdded check skips text changes
        // that arrive while the fragment is not attached.
        view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (isAdded) {
                    updateNextButtonState()
                }
            }

        })

        // While the fragment is not resumed, any focus change on the title field moves focus to
        // the body instead.
        view!!.findViewById<TypefaceEditText>(R.id.titleTextView).onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            if (!this.isResumed) {
                view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).requestFocus()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val stageManager = mStageManager
        if (null != stageManager) {
            val nextButtonTextView = stageManager.nextButtonTextView
            if (null != nextButtonTextView) {
                // The next button belongs to the stage manager, so this listener is set again each
                // time the menu is created. The body is committed to the presenter before the
                // Callback is notified.
                nextButtonTextView.setOnClickListener {
                    presenter.commitPostBody(view!!.findViewById<TypefaceEditText>(R.id.titleTextView).text.toString(),
                            view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).text.toString(),
                            photosList)
                    if (null != callback) {
                        callback!!.onCommitPostBody()
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val stageManager = mStageManager
        if (null != stageManager) {
            val nextButtonTextView = stageManager.nextButtonTextView
            if (null != nextButtonTextView) {
                // Runs on every menu preparation: it resets the label and recomputes the enabled
                // state.
                nextButtonTextView.setText(R.string.content_next_1)
            }
        }
        updateNextButtonState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            // Selected paths are appended after the existing ones, so earlier photos keep their
            // numbers. An empty result leaves the views untouched.
            val newImages = ImageSelectorActivity.getSelectedImageUrls(data)
            photosList.addAll(newImages)

            if (!newImages.isEmpty()) {
                chosenPhotosAdapter.notifyDataSetChanged()
                updateNextButtonState()
                view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).smoothScrollToPosition(photosList.size)
            }
        }
    }

    private fun startImageSelectorActivity() {
        // Offers only the slots still free. With 18 photos attached the selector allows 2 more; at
        // 20 a toast is shown and the selector is not opened.
        val freeSpaceCount = MAX_SELECTION_COUNT - photosList.size
        if (freeSpaceCount <= 0) {
            Toast.makeText(context, R.string.photo_album_max_selection_count_reached, Toast.LENGTH_SHORT).show()
            return
        }
        val activity = activity
        // Multi-select with a 240x135 minimum image size. The result arrives in onActivityResult
        // under REQUEST_SELECT_IMAGE.
        val intent = ImageSelectorActivity.Builder(activity!!)
                .setAutoCommitSelect(false)
                .setModal(true)
                .setSingleSelect(false)
                .setNextTitle(getString(R.string.image_selector_attach))
                .setMinWidth(240)
                .setMinHeight(135)
                .setMaxSelectionCount(freeSpaceCount)
                .build()
        startActivityForResult(intent, REQUEST_SELECT_IMAGE)
    }

    // The next button is enabled once there is some body text or at least one photo.
    private fun updateNextButtonState() {
        val stageManager = mStageManager
        val nextButtonTextView = if (null != stageManager) stageManager.nextButtonTextView else null
        if (null != nextButtonTextView) {
            val bodyText = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.text?.toString()

            // Every char up to ' ' is trimmed, so a body of only spaces, tabs or newlines counts
            // as empty. A single photo still enables the button in that case.
            nextButtonTextView.isEnabled = (bodyText != null  && bodyText.trim { it <= ' ' }.isNotEmpty()
                    || !photosList.isEmpty())
        }
    }

    override fun onStageResumed(firstTime: Boolean, savedInstanceState: Bundle?) {
        super.onStageResumed(firstTime, savedInstanceState)

        // The loaded data comes back through onDataLoaded, which overwrites the title, the body
        // and the photo list.
        presenter.loadData()
    }

    override fun onStagePaused(finishing: Boolean, savedInstanceState: Bundle?) {
        super.onStagePaused(finishing, savedInstanceState)
        // Focus is cleared only while the fragment is still resumed; the keyboard is hidden either
        // way.
        if (isResumed) {
            view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.clearFocus()
            view!!.findViewById<TypefaceEditText>(R.id.titleTextView)?.clearFocus()
        }
        SupportUtils.hideKeyboard(activity)
    }

    override val savedState: Bundle?
        get() {
            // Reading this property pushes the current title, body and photos to the presenter. No
            // Bundle state is kept, so restoration depends on presenter.loadData.
            updatePostInfo()
            return null
        }

    private fun removeImageFromAttachment(position: Int) {
        // Photos after the removed one shift down by one position. Tile numbers refresh because
        // the whole adapter is notified, but img tags already written into the body are not
        // renumbered.
        photosList.removeAt(position)
        // The strip is hidden once the last photo is removed.
        view!!.findViewById<RecyclerView>(R.id.chosenPhotosRecyclerView).visibility = if (photosList.size == 0) View.GONE else View.VISIBLE
        chosenPhotosAdapter.notifyDataSetChanged()
    }

    fun updatePostInfo() {
        LogHelper.logInfo(TAG, "onUpdatePostInfo")
        // This can be called before the presenter has been assigned, in which case it does
        // nothing.
        if (!this::mvpPresenter.isInitialized) {
            return
        }
        // Returns without committing if either field cannot be found.
        val title = view!!.findViewById<TypefaceEditText>(R.id.titleTextView)?.text?.toString() ?: return
        val body = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.text?.toString() ?: return

        presenter.commitPostBody(title, body, photosList)
        LogHelper.logInfo(TAG, "onUpdatePostInfo: finished")
    }

    override fun onDataLoaded(postInfo: PostTemplateModel) {
        restoreViewState(postInfo.title, postInfo.body, postInfo.photoUrls)
        (activity as BaseStageActivity<*>).showKeyboard()
    }

    private fun restoreViewState(title: String?, body: String?, photoUrls: List<String>?) {
        view!!.findViewById<TypefaceEditText>(R.id.titleTextView)?.setText(title)
        view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.setText(body)

        // Places each cursor at the end of its restored text.
        view!!.findViewById<TypefaceEditText>(R.id.titleTextView)?.setSelection(view!!.findViewById<TypefaceEditText>(R.id.titleTextView)?.length() ?: 0)
        view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.setSelection(view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.length() ?: 0)

        // Focus goes to the body only when the body has content.
        if ((view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.length() ?: 0) > 0) {
            view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.requestFocus()
        }

        // Identity check. If the presenter hands back the same list instance this fragment passed
        // to it, clearing first would empty both lists, so the list is left as it is. A null list
        // simply empties the photos.
        if (photoUrls !== photosList) {
            photosList.clear()
            if (photoUrls != null) {
                photosList.addAll(photoUrls)
            }
        }

        // The refresh runs in every case, including when the list is shared.
        chosenPhotosAdapter.notifyDataSetChanged()
        updateNextButtonState()
    }

    /**
     * Holds no data of its own. The item count and the contents come from the fragment's
     * photosList on every call.
     */
    private class ChosenPhotosAdapter(private val fragment: CreatePostBodyFragment) : RecyclerView.Adapter<PhotosViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.new_post_chosen_photo_item, parent, false)

            return PhotosViewHolder(fragment, view)
        }

        override fun onBindViewHolder(holder: PhotosViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return fragment.photosList.size
        }

        /**
         * Item ids are simply the positions.
         */
        override fun getItemId(index: Int): Long {
            return index.toLong()
        }
    }

    class PhotosViewHolder(private val fragment: CreatePostBodyFragment, itemView: View) : SimpleRecyclerViewHolder(itemView) {
        /**
         * Reused for every bind with inJustDecodeBounds set, so decoding reads only the image
         * dimensions and allocates no pixels.
         */
        private val photoOptions: BitmapFactory.Options
        private val photoView: ImageView
        private val counterView: TextView
        private var photoPath: String? = null

        /**
         * Computed again on each access, tinted with the window background colour.
         */
        private val tintedBackground: Drawable
            get() {
                val context = itemView.context
                return ViewUtils.getTintedDrawable(context, R.drawable.img_ic_touch, ContextCompat.getColor(itemView.context, R.color.window_background))
            }

        init {
            photoView = itemView.findViewById(R.id.new_post_chosen_photo_view)
            photoOptions = BitmapFactory.Options()
            counterView = itemView.findViewById(R.id.new_post_chosen_photo_counter)
            photoOptions.inJustDecodeBounds = true

            itemView.findViewById<View>(R.id.removeAttachedImageButton).setOnClickListener {
                // Ignores clicks on a tile that is no longer bound to an adapter position.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    fragment.removeImageFromAttachment(position)
                }
            }

            // Opens the caption dialog for this tile's current position.
            photoView.setOnClickListener { fragment.showAttachImageDialog(adapterPosition) }
        }

        override fun bind(position: Int) {
            super.bind(position)

            photoPath = fragment.photosList[position]
            // Displayed numbers are 1-based, matching the src value of inserted img tags.
            counterView.text = (position + 1).toString()

            // Only the bounds are decoded, to size the view to the image's aspect ratio.
            BitmapFactory.decodeFile(photoPath, photoOptions)
            val imageWidth = photoOptions.outWidth
            val imageHeight = photoOptions.outHeight
            // Width scaled to the fixed tile height. For example, a 4000x3000 photo at a height of
            // 300 gives 400. The max keeps tiles at least square: a 3000x4000 photo scales to 225
            // and is widened to 300.
            val scaledWidth = (imageWidth * (fragment.imageAttachmentHeight / imageHeight.toFloat())).toInt()

            val viewParams = photoView.layoutParams
            viewParams.height = fragment.imageAttachmentHeight
            viewParams.width = Math.max(fragment.imageAttachmentHeight, scaledWidth)
            photoView.layoutParams = viewParams

            val requestManager = Glide.with(photoView)
            val path = photoPath
            if (path != null) {
                // Loaded from the file with a crossfade, requested at the tile's exact size, with
                // rounded corners from round_rect_corner_radius.
                val builder = requestManager.load(File(path)).transition(DrawableTransitionOptions.withCrossFade())
                builder.apply(RequestOptions.a(tintedBackground))
                builder.apply(RequestOptions().f())
                builder.apply(RequestOptions().override(viewParams.width, viewParams.height))
                builder.apply(RequestOptions.bitmapTransform(RoundedCorners(fragment.resources.getDimensionPixelSize(R.dimen.round_rect_corner_radius))))
                builder.into(photoView)
            }

        }
    }

    override fun getStageName(): String? {
        return "post_body"
    }

    override fun getViewResource(): Int {
        return R.layout.fragment_creating_post_body
    }

    private fun showAttachImageDialog(position: Int) {
        val body = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).text.toString()
        val from = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).selectionStart
        val to = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView).selectionEnd

        // The selection ends are ordered first, because the start can lie after the end when text
        // is selected backwards. With no selection this is an empty string.
        val selection = body.substring(Math.min(from, to), Math.max(from, to))

        val params = Bundle()
        // The photo index travels in the dialog params and comes back to onPromptDialogPositive.
        params.putInt(PARAM_INDEX, position)

        val metrics = ViewUtils.getDisplayMetrics2(activity!!)
        // Displays taller than 1200 pixels get an extra hint string.
        val notchScreen = metrics.heightPixels > 1200

        val builder = PromptDialogFragment.PromptDialogBuilder(context)
        if (notchScreen) {
            builder.b(getString(R.string.drive2_settings_insert_image_on_full_screen_hint))
        }

        val dialog = builder.a(getString(R.string.drive2_settings_insert_image_title))
                .f(getString(R.string.dialog_edit_post_attachment_hint))
                .c(getString(R.string.action_attach))
                .d(getString(R.string.action_cancel))
                .a(DIALOG_REQUEST_ATTACH_IMAGE)
                .a(params)
                .e(selection)
                .c(true)
                .b(true)
                .a(this)
                .a()

        // The dialog is shown and the open event logged only when a fragment manager is present.
        fragmentManager?.let { fm ->
            dialog.show(fm, DIALOG_ATTACH_IMAGE)
            FlurryUtils.logPostPublishedWithSign(postType, "open", null)
        }
    }

    // Replaces the current selection with an <img> tag carrying the escaped caption,
    // surrounded by enough line breaks to put it in its own paragraph.
    override fun onPromptDialogPositive(requestCode: Int, value: String, params: Bundle) {
        if (DIALOG_REQUEST_ATTACH_IMAGE == requestCode) {
            val index = params.getInt(PARAM_INDEX)

            // With a collapsed cursor, from equals to, and the tag is inserted at that point
            // without replacing any text.
            val to = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.selectionEnd ?: 0
            val from = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.selectionStart ?: 0

            val body = view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.text?.toString() ?: ""
            val hasSign = value.isNotEmpty()
            // Double quotes and angle brackets are escaped so the caption stays inside the title
            // attribute; for example, a"b becomes a&quot;b.
            val sign = if (hasSign) value.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") else value

            FlurryUtils.logPostPublishedWithSign(postType, "insert", hasSign)

            val textBefore = body.substring(0, from)
            val textAfter = body.substring(to)

            val firstPart: String
            // Pads before the tag until there is a blank line: nothing at the start or after two
            // newlines, one newline after a single newline, two otherwise.
            if (textBefore.isEmpty() || textBefore.endsWith("\n\n")) {
                firstPart = ""
            } else if (textBefore.endsWith("\n")) {
                firstPart = "\n"
            } else {
                firstPart = "\n\n"
            }

            val secondPart: String
            // The same rule after the tag, based on how many newlines the following text already
            // starts with.
            if (textAfter.startsWith("\n\n")) {
                secondPart = ""
            } else if (textAfter.startsWith("\n")) {
                secondPart = "\n"
            } else {
                secondPart = "\n\n"
            }
            // Example: body "Hello world" with the cursor after "Hello " and photo index 0 gives
            // "Hello " then two newlines, <img src="1" title="">, two newlines, then "world".
            val whole = String.format(Locale.getDefault(), "%s<img src=\"%d\" title=\"%s\">%s", firstPart, index + 1, sign, secondPart)

            val newBody = textBefore + whole + textAfter
            val newTo = from + whole.length

            view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.setText(newBody)
            // The cursor lands right after the closing '>', before the trailing newlines.
            view!!.findViewById<TypefaceEditText>(R.id.bodyTextView)?.setSelection(newTo - secondPart.length)
        }
    }

    override fun onNegativeButtonClicked(requestCode: Int, params: Bundle) {
        if (DIALOG_REQUEST_ATTACH_IMAGE == requestCode) {
            // Only cancellations of the attach prompt are logged.
            FlurryUtils.logPostPublishedWithSign(postType, "cancel", null)
        }
    }

    companion object {
        private const val TAG = "CREATE_POST:1"

        /**
         * Matched in onActivityResult.
         */
        private const val REQUEST_SELECT_IMAGE = 50
        /**
         * Upper limit on attached photos, enforced in startImageSelectorActivity.
         */
        private const val MAX_SELECTION_COUNT = 20

        private const val PARAM_POST_TYPE = "postType"
        private const val PARAM_CAR_ID = "carId"
        private const val PARAM_INDEX = "index"

        private const val DIALOG_ATTACH_IMAGE = "ATTACH_IMAGE"
        /**
         * Matched in the dialog callbacks so that results from other prompts are ignored.
         */
        private const val DIALOG_REQUEST_ATTACH_IMAGE = 4

        fun newInstance(postType: Int, carId: Long?): CreatePostBodyFragment {
            // A null car id is stored as -1, the same value carId reports when no id is present.
            val carIdValue = carId ?: -1
            val fragment = CreatePostBodyFragment()
            val arguments = Bundle()
            arguments.putInt(PARAM_POST_TYPE, postType)
            arguments.putLong(PARAM_CAR_ID, carIdValue)

            fragment.arguments = arguments
            return fragment
        }
    }
}
