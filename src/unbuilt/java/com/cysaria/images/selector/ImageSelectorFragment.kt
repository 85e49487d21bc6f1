/*
 * Shows the device's images from the media store in a three-column grid and lets the user pick one
 * or more of them for the next stage. Arguments built by createArguments set the title, single or
 * multi mode, auto-commit, a count limit and size bounds, and the private getters read them back
 * with defaults. Once storage permission is held, initLoader starts a CursorLoader, and
 * ImageLoaderCallback hands its cursor to ImageAdapter, which turns each bound row into an Image
 * through createImage. A tap runs toggleItemSelection, which either adds or removes the path in
 * selectedItemsMap or commits at once to the host activity's Callback. The selection is keyed by
 * path and kept across restarts as Gson JSON in the saved state.
 */
package com.cysaria.images.selector

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.Snackbar
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.CursorLoader
import android.support.v4.content.Loader
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cysaria.R
import com.cysaria.domain.prefs.Prefs
import com.cysaria.utils.LogHelper
import com.cysaria.utils.ViewUtils
import com.cysaria.v3.model.ImageFile
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.google.gson.Gson
import com.tbruyelle.rxpermissions.RxPermissions

open class ImageSelectorFragment : BaseStageFragment<ImageSelectorPresenterImpl>() {

    private lateinit var imageAdapter: ImageAdapter

    protected lateinit var mvpPresenter: ImageSelectorPresenterImpl

    protected lateinit var prefs: Prefs

    /**
     * Only the path of this URI is written in onSaveInstanceState, and it is parsed back in
     * onViewStateRestored.
     */
    private var tempFileUri: Uri? = null

    /**
     * Selected images are keyed by file path in tap order. The path key turns a second tap on a
     * selected image into a removal and keeps duplicates out. ImageViewHolder reads this map when
     * binding.
     */
    var selectedItemsMap: ImageSelection = ImageSelection()

    /**
     * Stays true unless EXTRA_IS_SINGLE_SELECT is set. In single mode a new pick clears the
     * earlier one first.
     */
    private var multiSelectEnabled: Boolean = true

    /**
     * A zero count means no limit. Bundle.getInt also returns 0 for a missing key, and both cases
     * become Int.MAX_VALUE, so the size check in toggleItemSelection always passes.
     */
    private fun getMaxCount(): Int {
        var maxCount = arguments?.getInt(EXTRA_MAX_SELECTION_COUNT) ?: 0
        if (maxCount == 0) maxCount = Int.MAX_VALUE
        return maxCount
    }

    private fun isAutoCommit() = arguments?.getBoolean(EXTRA_AUTO_COMMIT_SELECT) == true
    /**
     * Size bounds fall back to 0 and Int.MAX_VALUE when there are no arguments or the key is
     * absent. createArguments leaves a key out whenever that bound was given as 0.
     */
    private fun getMinAllowedWidth() = arguments?.getInt(EXTRA_MIN_WIDTH, 0) ?: 0
    private fun getMinAllowedHeight() = arguments?.getInt(EXTRA_MIN_HEIGHT, 0) ?: 0
    private fun getMaxAllowedWidth() = arguments?.getInt(EXTRA_MAX_WIDTH, Int.MAX_VALUE) ?: Int.MAX_VALUE
    private fun getMaxAllowedHeight() = arguments?.getInt(EXTRA_MAX_HEIGHT, Int.MAX_VALUE) ?: Int.MAX_VALUE

    protected var callback: Callback? = null

    companion object {
        const val TAG = "ImageSelectorFragment"
        private const val EXTRA_SELECTED_ITEMS = "EXTRA_SELECTED_ITEMS"
        internal val IMAGE_PROJECTION = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH)

        private const val KEY_SELECTED_ITEMS = "KEY_SELECTED_ITEMS"
        private const val KEY_TEMP_FILE = "KEY_TEMP_FILE"

        fun newFragment(title: String, nextTitle: String, isSingleSelect: Boolean, isAutoCommit: Boolean, maxCount: Int, minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int): BaseStageFragment<*> {
            val fragment = ImageSelectorFragment()
            val args = createArguments(title, nextTitle, isSingleSelect, isAutoCommit, maxCount, minWidth, minHeight, maxWidth, maxHeight)
            fragment.arguments = args
            return fragment
        }

        /**
         * Zero size bounds are not stored, so the getters use their defaults: a maxWidth of 0
         * means no upper width limit rather than a limit of zero. maxCount is always stored, and
         * getMaxCount treats 0 as unlimited.
         */
        fun createArguments(title: String, nextTitle: String, isSingleSelect: Boolean, isAutoCommit: Boolean, maxCount: Int, minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int): Bundle {
            return Bundle().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_NEXT_TITLE, nextTitle)
                putBoolean(EXTRA_IS_SINGLE_SELECT, isSingleSelect)
                putBoolean(EXTRA_AUTO_COMMIT_SELECT, isAutoCommit)
                putInt(EXTRA_MAX_SELECTION_COUNT, maxCount)
                if (minWidth != 0) putInt(EXTRA_MIN_WIDTH, minWidth)
                if (minHeight != 0) putInt(EXTRA_MIN_HEIGHT, minHeight)
                if (maxWidth != 0) putInt(EXTRA_MAX_WIDTH, maxWidth)
                if (maxHeight != 0) putInt(EXTRA_MAX_HEIGHT, maxHeight)
            }
        }

    }

    override fun getStageName(): String {
        return "image_pick"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance and its selection across configuration changes.
        // setHasOptionsMenu makes the menu callbacks run, and those wire and enable the stage's
        // next button.
        retainInstance = true
        setHasOptionsMenu(true)
        // With no arguments the method returns early and multi-select stays true. Otherwise
        // multi-select is the inverse of the single-select flag.
        multiSelectEnabled = if (arguments == null) return else arguments?.getBoolean(EXTRA_IS_SINGLE_SELECT) != true
    }

    override fun getStageTitle(): String?  {
        return arguments?.getString(EXTRA_TITLE) ?: ""
    }

    override fun getPresenter(): ImageSelectorPresenterImpl {
        return mvpPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity gives a null callback. An activity that does not implement Callback
            // fails the cast, and the exception is rethrown with a message.
            callback = activity as Callback?
        } catch (e: ClassCastException) {
            throw ClassCastException("The Activity must implement ImageSelectorFragment.ImageLoaderCallback interface...")
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun getSavedState(): Bundle {
        val bundle = Bundle()
        val gson = Gson()
        // Serialises the presenter's images, not selectedItemsMap, as JSON under
        // EXTRA_SELECTED_ITEMS.
        bundle.putString(EXTRA_SELECTED_ITEMS, gson.toJson(mvpPresenter.getImages()))
        return bundle
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Checkmarks are shown only when auto-commit is off. With no arguments they stay hidden.
        imageAdapter = ImageAdapter(this, arguments?.let { if (it.getBoolean(EXTRA_AUTO_COMMIT_SELECT)) false else true } ?: false)
        view!!.findViewById<RecyclerView>(R.id.imagesSelectRecyclerView).layoutManager = GridLayoutManager(activity, 3)
        view!!.findViewById<RecyclerView>(R.id.imagesSelectRecyclerView).adapter = imageAdapter
    }

    override fun getViewResource(): Int {
        return 2131493029
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Commits the selection in the order the images were picked, since the LinkedHashMap keeps
        // insertion order.
        mStageManager?.nextButtonTextView?.setOnClickListener {
            callback?.onCommit(selectedItemsMap.items.values.map { it.toImageFile() })
        }

        if (!TextUtils.isEmpty(arguments?.getString(EXTRA_NEXT_TITLE))) {
            mStageManager?.nextButtonTextView?.text = arguments?.getString(EXTRA_NEXT_TITLE)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The button is disabled while nothing is selected. toggleItemSelection also sets this
        // flag after each change, because this method runs only when the menu is prepared.
        mStageManager?.nextButtonTextView?.isEnabled = !selectedItemsMap.items.isEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStageResumed(isFirst: Boolean, extra: Bundle?) {
        super.onStageResumed(isFirst, extra)
        LogHelper.logInfo(TAG, "onStageResumed")
        // Nothing loads while the fragment has no activity. Both storage permissions must be
        // granted before the loader starts. If either is missing, both are requested and the
        // result goes to onPermissionResult.
        activity?.let {
            val rxPermissions = RxPermissions(it)
            if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initLoader()
            } else {
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted -> onPermissionResult(granted) }
            }
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        // Without storage access the grid cannot be filled, so a denial shows a toast and finishes
        // the host activity.
        if (!granted) {
            activity?.let {
                Toast.makeText(it, 2131755676, Toast.LENGTH_LONG).show()
                it.finish()
            }
        } else {
            initLoader()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogHelper.logInfo(TAG, "onSaveInstanceState")
        tempFileUri?.let {
            outState.putString(KEY_TEMP_FILE, it.path)
        }

        // The selection is written only when it is non-empty. Restoring therefore never replaces
        // the current map with an empty one.
        if (!selectedItemsMap.items.isEmpty()) {
            outState.putString(KEY_SELECTED_ITEMS, Gson().toJson(selectedItemsMap))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The temp path and the selection are read independently. A missing key leaves that field
        // as it was, which matters because the instance is retained.
        savedInstanceState?.let {
            it.getString(KEY_TEMP_FILE)?.let {
                tempFileUri = Uri.parse(it)
            }
        }

        savedInstanceState?.let {
            it.getString(KEY_SELECTED_ITEMS)?.let {
                selectedItemsMap = Gson().fromJson(it, ImageSelection::class.java)
            }
        }
    }

    private fun initLoader(path: String = Environment.getExternalStorageDirectory().path) {
        activity?.let {
            // The default external storage path uses loader id 0, and any other path uses its hash
            // code. Calling initLoader again with the same id reuses the existing loader rather
            // than creating a new one.
            val loaderId = if (Environment.getExternalStorageDirectory().path == path) 0 else path.hashCode()

            val args = if (TextUtils.isEmpty(path)) null else Bundle().apply { putString("path", path) }
            it.supportLoaderManager?.initLoader<Cursor>(loaderId, args, ImageLoaderCallback(this))
        }
    }

    /**
     * Returns whether the tapped image is selected afterwards, and the view holder draws its
     * checkmark from that value. For example, tapping an unselected image that fits, with room
     * under the limit, returns true. Tapping it again removes it and returns false.
     */
    protected fun toggleItemSelection(position: Int): Boolean {
        imageAdapter.getCursor()?.let {
            it.moveToPosition(position)
            createImage(it).let { image ->
                if (!image.isFits) {
                    Snackbar.make(view!!.findViewById<RecyclerView>(R.id.imagesSelectRecyclerView), getImageSizeException(image.height, image.width), Snackbar.LENGTH_LONG).show()
                    return false
                }

                if (!isAutoCommit()) {
                    if (selectedItemsMap.items.containsKey(image.path)) {
                        selectedItemsMap.items.remove(image.path)
                        mStageManager?.nextButtonTextView?.isEnabled = !selectedItemsMap.items.isEmpty()
                        return false
                    } else {
                        // In single mode the whole grid is redrawn after clearing, so the previous
                        // checkmark disappears.
                        if (!multiSelectEnabled) {
                            selectedItemsMap.items.clear()
                            imageAdapter.notifyDataSetChanged()
                        }

                        // At the limit the add is skipped without notice. With maxCount 3 and
                        // three images already picked, the path is not added, containsKey returns
                        // false and the checkmark stays off.
                        if (selectedItemsMap.items.size < getMaxCount()) {
                            selectedItemsMap.items[image.path] = image
                        }
                        mStageManager?.nextButtonTextView?.isEnabled = !selectedItemsMap.items.isEmpty()
                        return selectedItemsMap.items.containsKey(image.path)
                    }
                } else {
                    // Auto-commit sends the single image on at once and records no selection, so
                    // no checkmark is drawn.
                    onCommitItem(image.toImageFile(), position)
                    return false
                }
            }
        }

        return false
    }

    /**
     * Open so subclasses can change what a single-image commit does. By default it passes a
     * one-element list to the callback.
     */
    protected open fun onCommitItem(imageFile: ImageFile, position: Int) {
        callback?.onCommit(listOf(imageFile))
    }

    /**
     * The bounds are checked in a fixed order and only the first failure is reported. For a 100×50
     * image with a minimum of 200×100, only the width message appears. Returns an empty string
     * when there is no context.
     */
    private fun getImageSizeException(height: Int, width: Int): String {
        return context?.run {
            when {
                width < getMinAllowedWidth() -> getString(2131755265, width, getMinAllowedWidth())
                height < getMinAllowedHeight() -> getString(2131755263, height, getMinAllowedHeight())
                width > getMaxAllowedWidth() -> getString(2131755264, width, getMaxAllowedWidth())
                height > getMaxAllowedHeight() -> getString(2131755264, height, getMaxAllowedHeight())
                else -> getString(2131755261)
            }
        } ?: ""
    }

    /**
     * Reads whatever row the cursor is on, so the caller must move it first. Columns are looked up
     * by index into IMAGE_PROJECTION: 7 is WIDTH and 6 is HEIGHT. A null cursor yields an empty
     * path and zero sizes.
     */
    internal fun createImage(cursor: Cursor?): Image {
        val path = cursor?.getString(cursor.getColumnIndex(IMAGE_PROJECTION[0])) ?: ""
        val name = cursor?.getString(cursor.getColumnIndex(IMAGE_PROJECTION[1])) ?: ""
        val dateAdded = cursor?.getInt(cursor.getColumnIndex(IMAGE_PROJECTION[2])) ?: 0
        val width = cursor?.getInt(cursor.getColumnIndex(IMAGE_PROJECTION[7])) ?: 0
        val height = cursor?.getInt(cursor.getColumnIndex(IMAGE_PROJECTION[6])) ?: 0
        return Image(path, name, dateAdded, width, height, getMinAllowedWidth(), getMinAllowedHeight(), getMaxAllowedWidth(), getMaxAllowedHeight())
    }

    /**
     * Holds the media cursor directly instead of a list. Each bind moves the cursor to the row and
     * builds an Image from it. selectionEnabled decides whether checkmarks are drawn.
     */
    class ImageAdapter(val fragment: ImageSelectorFragment, private val selectionEnabled: Boolean) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        private var cursor: Cursor? = null

        fun getSelectionEnabled() = selectionEnabled

        fun setCursor(newCursor: Cursor?) {
            cursor = newCursor
            notifyDataSetChanged()
        }

        fun getCursor(): Cursor? {
            return cursor
        }

        /**
         * Passing the cursor already held returns null and redraws nothing. Otherwise the grid is
         * redrawn and the previous cursor is returned without being closed.
         */
        fun swapCursor(newCursor: Cursor?): Cursor? {
            if (cursor == newCursor) return null
            val oldCursor = cursor
            setCursor(newCursor)
            return oldCursor
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            this.bindImageViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return this.createImageViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            cursor?.let {
                // A closed cursor counts as empty, so the grid never reads from it.
                return if (!it.isClosed) it.count else 0
            }
            return 0
        }

        fun createImageViewHolder(view: ViewGroup, viewType: Int): ImageViewHolder {
            var viewh = LayoutInflater.from(view.context).inflate(2131493030, view, false)
            return ImageViewHolder(this, viewh)
        }

        fun bindImageViewHolder(holder: ImageViewHolder, position: Int) {
            cursor?.moveToPosition(position)
            holder.bind(fragment.createImage(cursor))
            return
        }

        class ImageViewHolder(val adapter: ImageAdapter, view: View) : RecyclerView.ViewHolder(view) {
            private val imageView: ImageView = itemView.findViewById(R.id.image)
            private val checkmarkView: ImageView = itemView.findViewById(R.id.checkmark)
            private val shadowView: View = itemView.findViewById(R.id.shadow)

            private fun updateCheckmark(checked: Boolean) {
                // When selection is off, no checkmark drawable is set and the view is hidden.
                if (adapter.getSelectionEnabled()) {
                    checkmarkView.setBackgroundResource(if (checked) 2131231281 else 0)
                    if (checked) {
                        checkmarkView.setImageDrawable(ViewUtils.getTintedDrawable(imageView.context, 2131231297, ContextCompat.getColor(imageView.context, 2131099786)))
                    } else {
                        checkmarkView.setImageResource(2131231299)
                    }
                }
                checkmarkView.visibility = if (adapter.getSelectionEnabled()) View.VISIBLE else View.GONE
                return
            }

            fun bind(data: Image) {
                // The checkmark comes from the fragment's map rather than the holder. Recycled
                // cells therefore show the right state after notifyDataSetChanged.
                updateCheckmark(adapter.fragment.selectedItemsMap.items.containsKey(data.path))
                Glide.with(imageView.context).load((data.path)).apply(RequestOptions.placeholderOf(2131231298)).into(this.imageView)
                // The shadow covers images outside the size bounds, the same case that
                // toggleItemSelection refuses.
                shadowView.visibility = if (data.isFits) View.INVISIBLE else View.VISIBLE
            }

            init {
                // Only this cell's checkmark is redrawn, from the result of the toggle.
                // adapterPosition gives the cell's current row.
                itemView.setOnClickListener { updateCheckmark(adapter.fragment.toggleItemSelection(adapterPosition)) }
            }
        }
    }

    /**
     * The host activity must implement this interface, and onAttach enforces it.
     */
    interface Callback {
        fun onSingleImageSelected(imageFile: ImageFile, position: Int)
        fun onCommit(imageFiles: List<ImageFile>)
    }

    class ImageLoaderCallback(val fragment: ImageSelectorFragment) : LoaderManager.LoaderCallbacks<Cursor> {

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            deliverCursor(loader, data)
            return
        }

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // Selects images of positive size (index 4, SIZE) whose MIME type (index 3) is one of
            // the three listed, newest first by DATE_ADDED (index 2).
            return CursorLoader(fragment.activity!!, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ", arrayOf("image/jpeg", "image/png", "image/jpg"), IMAGE_PROJECTION[2] + " DESC")
        }

        fun deliverCursor(loader: Loader<Cursor>, cursor: Cursor?) {
            val adapter = fragment.imageAdapter
            // A null cursor is ignored, and the adapter keeps showing its current one.
            cursor?.let {
                adapter.swapCursor(it)
            }
            return
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
            // The adapter drops its cursor when the loader resets, because the loader's data is no
            // longer available.
            fragment.imageAdapter.swapCursor(null)
            return
        }
    }

    /**
     * Wrapping the map in one object lets Gson write and read the whole selection as a single JSON
     * value.
     */
    data class ImageSelection(val items: LinkedHashMap<String, Image> = LinkedHashMap())
}
