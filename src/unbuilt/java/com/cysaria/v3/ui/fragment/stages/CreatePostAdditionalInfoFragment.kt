/*
 * Second stage of post creation: collects a publish date and time, price and currency, mileage and
 * distance unit, and one record type, then hands them to the presenter. When postType is 1, a
 * RecyclerView shows a header row with the inputs, followed by one row per record type. The
 * fragment's fields hold all user state. View holders write those fields from their listeners and
 * read them back on bind. Each stage resume reloads data from the presenter, which is merged in
 * through onDataLoaded. The publish button pushes the fields to the presenter and then notifies
 * the host activity.
 */
package com.cysaria.v3.ui.fragment.stages

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.text.Editable
import com.cysaria.R
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.v3.model.CurrencyUnit
import com.cysaria.v3.model.DistanceUnit
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostAdditionalPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostStageView
import com.cysaria.v3.ui.dialog.DatePickerDialogFragment
import com.cysaria.v3.ui.dialog.DatePickerDialogFragment.OnDatePickerResultListener
import com.cysaria.v3.ui.dialog.TimePickerDialogFragment
import com.cysaria.v3.ui.dialog.TimePickerDialogFragment.OnTimePickerResultListener
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.widgets.RecyclerViewDecoration
import com.cysaria.v3.widgets.SimpleRecyclerViewHolder
import com.cysaria.v3.widgets.SimpleTextWatcher
import kotlinx.android.synthetic.main.fragment_create_post_additional_info.*
import org.joda.time.DateTime

class CreatePostAdditionalInfoFragment : BaseStageFragment<CreatePostAdditionalPresenterImpl>(), CreatePostStageView,
    OnDatePickerResultListener, OnTimePickerResultListener {

    private var callback: Callback? = null

    /**
     * Exposed through getPresenter; it must be assigned before any presenter access, including
     * onActivityCreated and onStageResumed.
     */
    lateinit var mvpPresenter: CreatePostAdditionalPresenterImpl

    /**
     * Falls back to -1 when there are no arguments or the key is missing.
     */
    override val carId: Long
        get() = arguments?.getLong(PARAM_CAR_ID, -1L) ?: -1L

    /**
     * Defaults to 0. Only the value 1 sets up the list, attaches the presenter and lets
     * updatePostInfo commit; with 0 the publish button is always enabled.
     */
    override val postType: Int
        get() = arguments?.getInt(PARAM_POST_TYPE, 0) ?: 0

    override fun getPresenter(): CreatePostAdditionalPresenterImpl = mvpPresenter

    /**
     * Created at field initialisation and bound to this fragment, so rows read recordTypeList and
     * the value fields directly rather than keeping their own copies.
     */
    private val adapter = RecordTypeAdapter(this)

    /**
     * Null means no record type is chosen; for postType 1 this keeps the publish button disabled.
     */
    private var recordTypeId: Int? = null
    /**
     * Starts at the moment the fragment is created until loaded data or the pickers replace it.
     */
    private var publishDateTime: DateTime = DateTime.now()
    private var priceValue: String? = null
    private var mileageValue: String? = null
    /**
     * The first value is the spinner index used by the header's bind to restore the selection; the
     * second is the unit code sent to the presenter.
     */
    private var priceCurrencyCodeIndexPair: Pair<Int, String>? = null
    private var mileageMetricsCodeIndexPair: Pair<Int, String>? = null

    /**
     * Adapter position n maps to index n - 1 here, because position 0 is the header.
     */
    private var recordTypeList: List<RecordType> = ArrayList()

    override fun getStageName(): String = "post_additional"

    override fun getStageTitle(): String = getString(R.string.create_post_stage_2_title)

    override fun getViewResource(): Int {
        return R.layout.fragment_create_post_additional_info
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (postType == 1) {
            postInfoRecyclerView.layoutManager = LinearLayoutManager(activity)
            postInfoRecyclerView.addItemDecoration(
                RecyclerViewDecoration(
                    resources.getDimensionPixelSize(R.dimen.padding_medium),
                    resources.getDimensionPixelSize(R.dimen.padding_normal)
                )
            )
            postInfoRecyclerView.setHasFixedSize(true)
            postInfoRecyclerView.isNestedScrollingEnabled = false
            postInfoRecyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter must be attached before its recordTypeList is read and the adapter
        // refreshed.
        if (postType == 1) {
            attachToPresenter()
            recordTypeList = presenter.recordTypeList
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A null context gives a null callback, while a host that does not implement Callback
        // makes this cast throw ClassCastException.
        callback = context as Callback?
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance and its field values when the activity is recreated, so typed values
        // and selections survive.
        retainInstance = true
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        // The next button belongs to the stage manager, so this fragment rewires it to commit and
        // relabels it as publish whenever the menu is created.
        mStageManager?.nextButtonTextView?.setOnClickListener { onCommitType() }
        mStageManager?.nextButtonTextView?.setText(R.string.label_publish)
    }

    /**
     * updatePostInfo may return without committing (not resumed, or postType is not 1), but the
     * callback is still notified.
     */
    internal fun onCommitType() {
        updatePostInfo()
        callback?.onCommitAdditionalInfo()
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Re-evaluated after applyViewState and selectType call invalidateOptionsMenu.
        mStageManager?.nextButtonTextView?.isEnabled = (postType == 0
                || recordTypeId != null)
    }

    override fun onStageResumed(isResumed: Boolean, bundle: Bundle?) {
        super.onStageResumed(isResumed, bundle)

        SupportUtils.hideKeyboard(activity)
        // Data is reloaded on every stage resume, so edits in fields are merged with whatever the
        // presenter returns.
        presenter.loadData()
    }

    fun updatePostInfo() {
        LogHelper.logInfo(TAG, "onUpdatePostInfo")
        // Skipped when the fragment is not resumed or the post type has no additional info.
        if (!isResumed) return
        if (postType != 1) return

        // Mileage comes before price in the argument order; the unit codes come from the spinner
        // pairs, and the date is sent as Joda's ISO-8601 text.
        presenter.commitAdditionalInfo(
            mileageValue,
            priceValue,
            priceCurrencyCodeIndexPair?.second,
            mileageMetricsCodeIndexPair?.second,
            publishDateTime.toString(),
            recordTypeId
        )
        LogHelper.logInfo(TAG, "onUpdatePostInfo: finished")
    }

    override fun onDataLoaded(postInfo: PostTemplateModel) {
        applyViewState(
            postInfo.publishDate,
            postInfo.mileage,
            postInfo.mileageCode,
            postInfo.price,
            postInfo.currencyCode,
            postInfo.recordTypeId
        )
    }

    private fun applyViewState(
        publishDate: String?, mileage: Int?,
        mileageCode: String?,
        price: Int?, currencyCode: String?,
        recordTypeId: Int?
    ) {
        LogHelper.logInfo(TAG, "on applyViewState")

        // Publish date
        updatePublishDate(publishDate)
        // Null values from the model keep the current field instead of clearing it. For example, a
        // loaded price of null keeps a typed "1500", while a price of 2000 replaces it with
        // "2000".
        this.recordTypeId = recordTypeId ?: this.recordTypeId

        this.priceValue = if (price == null) priceValue else price.toString()
        this.mileageValue = if (mileage == null) mileageValue else mileage.toString()

        // Currency code
        updateCurrencyCode(currencyCode)

        // Mileage code
        updateMileageCode(mileageCode)

        // A full refresh makes the header rebind with the merged values and the record rows redraw
        // their selection.
        adapter.notifyDataSetChanged()
        activity?.invalidateOptionsMenu()
    }

    private fun updatePublishDate(publishDate: String?) {
        if (publishDate != null) {
            // Joda parses ISO-8601 text here and throws IllegalArgumentException for text it
            // cannot parse.
            publishDateTime = DateTime.parse(publishDate)
        }
    }

    private fun updateMileageCode(mileageCode: String?) {
        val mileageUnitArray = getDistanceUnitArray()
        // An unknown or null code falls back to the first unit. With the array [KM, MI], "MI"
        // gives index 1, while null or "FT" gives index 0 and code "KM".
        var mileageeUnitIndex = mileageUnitArray.indexOfFirst { it.code == mileageCode }
        if (mileageeUnitIndex == -1) {
            mileageeUnitIndex = 0
        }
        mileageMetricsCodeIndexPair = Pair(mileageeUnitIndex, mileageUnitArray[mileageeUnitIndex].code)
    }

    private fun updateCurrencyCode(currencyCode: String?) {
        val currencyUnitArray = getCurrencyUnitArray()
        var currencyUnitIndex =
            currencyUnitArray.indexOfFirst { it.code == currencyCode }
        if (currencyUnitIndex == -1) {
            currencyUnitIndex = 0
        }
        // Uses the same fallback as mileage, over the currency list held by the presenter.
        priceCurrencyCodeIndexPair = Pair(currencyUnitIndex, currencyUnitArray[currencyUnitIndex].code)
    }

    /**
     * Saving state only pushes current values to the presenter; no bundle is returned.
     */
    override fun getSavedState(): Bundle? {
        updatePostInfo()
        return null
    }

    /**
     * The adapter position is shifted by one to skip the header. With nothing selected, the tapped
     * type becomes selected. Tapping the selected type clears it. Tapping another type moves the
     * selection and redraws both rows. For example, with ids [7, 9, 12], 9 selected and a tap at
     * position 3, the new id is 12 and rows 3 and 2 are refreshed.
     */
    internal fun selectType(adapterPosition: Int) {
        val position = adapterPosition - 1
        if (recordTypeId != null) {
            val selectedRecordTypeId = recordTypeList[position].id
            if (recordTypeId == null || recordTypeId != selectedRecordTypeId) {
                // Get previous selected position
                var selectedRecordTypeIdPosition = -1
                var previousPosition = 0
                for (item in recordTypeList) {
                    val idx = item.id
                    if (recordTypeId != null && idx == recordTypeId) {
                        selectedRecordTypeIdPosition = previousPosition
                        break
                    }
                    previousPosition++
                }
                recordTypeId = recordTypeList[position].id
                // Notify if they need to be updated
                adapter.notifyItemChanged(adapterPosition)
                // The list index is converted back to an adapter position. If the old id was not
                // in the list, the index stays -1 and row 0, the header, is refreshed instead.
                adapter.notifyItemChanged(selectedRecordTypeIdPosition + 1)
            } else {
                // This item was already selected. Just deselect it
                recordTypeId = null
                adapter.notifyItemChanged(adapterPosition)
            }
        } else {
            recordTypeId = recordTypeList[position].id
            adapter.notifyItemChanged(adapterPosition)
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * The order KM then MI defines the spinner indices stored in mileageMetricsCodeIndexPair. When
     * the fragment has no context, the array is empty.
     */
    internal fun getDistanceUnitArray(): Array<DistanceUnit> {
        return if (context == null) {
            emptyArray()
        } else
            arrayOf(
                DistanceUnit("KM", context!!.getString(R.string.distance_metric_km)),
                DistanceUnit("MI", context!!.getString(R.string.distance_metric_mile))
            )
    }

    internal fun getCurrencyUnitArray(): Array<CurrencyUnit> {
        // The order of the presenter's currency items defines the indices stored in
        // priceCurrencyCodeIndexPair.
        return presenter.currencyInfo.items.toTypedArray()
    }

    /**
     * Joda months run from 1 to 12, so one is subtracted for the 0-based month the dialog
     * receives; the request id is 0 and no params bundle is passed.
     */
    internal fun showPublishDateDialog() {
        val datePickerDialog = DatePickerDialogFragment.newInstance(
            0, publishDateTime.year, publishDateTime.monthOfYear - 1,
            publishDateTime.dayOfMonth, null
        )
        datePickerDialog.setTargetFragment(this, REQUEST_CODE_PUBLISH_DATE)
        val fragmentManager = fragmentManager
        fragmentManager?.let {
            datePickerDialog.show(it, DatePickerDialogFragment::class.java.simpleName)
        }
    }

    override fun onDatePickerResult(requestId: Int, year: Int, month: Int, dayOfMonth: Int, params: Bundle) {

        // The date starts from the current time, so the time picker opens at the current hour and
        // minute; month + 1 converts the 0-based picker month back to Joda's range.
        val newDate = DateTime.now().withYear(year)
            .withMonthOfYear(month + 1)
            .withDayOfMonth(dayOfMonth)
        // The picked date travels in the dialog bundle to the time picker and comes back in
        // onTimePickerResult, so no fragment field holds it in between.
        params.putSerializable(DATE_DIALOG_PARAM_DATE_TIME, newDate)

        // Show time select dialog next
        val timePicker = TimePickerDialogFragment.newInstance(
            requestId, newDate.hourOfDay, newDate.minuteOfHour, params
        )
        timePicker.setTargetFragment(this, REQUEST_CODE_PUBLISH_TIME)
        timePicker.show(fragmentManager, TimePickerDialogFragment::class.java.simpleName)
    }

    override fun onTimePickerResult(requestId: Int, hourOfDay: Int, minute: Int, params: Bundle) {
        // If the bundle has no date, the publish time falls back to now; only the header row is
        // redrawn.
        var rowBookingDate = params.getSerializable(DATE_DIALOG_PARAM_DATE_TIME) as DateTime?
        rowBookingDate = rowBookingDate?.withHourOfDay(hourOfDay)
            ?.withMinuteOfHour(minute)
        publishDateTime = rowBookingDate ?: DateTime.now()
        adapter.notifyItemChanged(0)
    }

    /**
     * Implemented by the host activity, which is told when the user publishes.
     */
    interface Callback {
        fun onCommitAdditionalInfo()
    }

    /**
     * Row 0 is always the header; rows 1 to n show recordTypeList entries 0 to n - 1.
     */
    internal class RecordTypeAdapter(private val fragment: CreatePostAdditionalInfoFragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) VIEW_TYPE_HEADER
            else VIEW_TYPE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createSimpleViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindViewHolder(holder as SimpleRecyclerViewHolder, position)
        }

        /**
         * The extra one counts the header, so an empty type list still shows the inputs.
         */
        override fun getItemCount(): Int = fragment.recordTypeList.size + 1

        /**
         * The header returns 0; other rows return the id of their record type.
         */
        override fun getItemId(position: Int): Long {
            if (position == 0) {
                return 0
            } else return fragment.recordTypeList[position - 1].id.toLong()
        }

        fun createSimpleViewHolder(parent: ViewGroup, viewType: Int): SimpleRecyclerViewHolder {
            val holder: SimpleRecyclerViewHolder
            if (viewType == VIEW_TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_post_info_header, parent,
                    false
                )
                holder = HeaderViewHolder(fragment, view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_record_type,
                    parent, false
                )
                holder = CategoryViewHolder(fragment, view)
            }
            return holder
        }

        fun bindViewHolder(holder: SimpleRecyclerViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Holds the inputs for date, price and mileage. Its listeners write straight into the
     * fragment's fields, which updatePostInfo later sends to the presenter.
     */
    class HeaderViewHolder(internal val fragment: CreatePostAdditionalInfoFragment, itemView: View) :
        SimpleRecyclerViewHolder(itemView) {

        private val publishDateView: TextView = itemView.findViewById(R.id.publishDateTextView)

        private val mileageMetricsSpinner: Spinner = itemView.findViewById(R.id.mileageMetricsSpinner)
        private val priceCurrencySpinner: Spinner = itemView.findViewById(R.id.priceCurrencySpinner)

        private val priceEditText: TextView = itemView.findViewById(R.id.priceEditText)
        private val mileageEditText: TextView = itemView.findViewById(R.id.mileageEditText)

        init {
            publishDateView.setOnClickListener { fragment.showPublishDateDialog() }
            // Spinner contents are fixed when the holder is created, using whatever units the
            // fragment and presenter return at that moment.
            mileageMetricsSpinner.adapter = ArrayAdapter(
                itemView.context,
                R.layout.spinner_dropdown_item, fragment.getDistanceUnitArray()
            )
            priceCurrencySpinner.adapter = ArrayAdapter(
                itemView.context,
                R.layout.spinner_dropdown_item, fragment.getCurrencyUnitArray()
            )
            mileageMetricsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Stores both the position and the code, so bind can restore the selection and
                    // the commit can send the code.
                    val unit = parent?.getItemAtPosition(position) as? DistanceUnit ?: return
                    fragment.mileageMetricsCodeIndexPair = Pair(position, unit.code)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            priceCurrencySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val unit = parent?.getItemAtPosition(position) as? CurrencyUnit ?: return
                    fragment.priceCurrencyCodeIndexPair = Pair(position, unit.code)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Setting the text in bind also fires this watcher, which writes the same value back
            // into the field.
            priceEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    fragment.priceValue = s?.toString()
                }
            })

            mileageEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    fragment.mileageValue = s?.toString()
                }
            })
        }

        override fun bind(position: Int) {
            // The date is shown as day, full month name, year and 24-hour time, then lowercased.
            val publishDate = fragment.publishDateTime.toString("dd MMMM yyyy, HH:mm")
            publishDateView.text = publishDate.toLowerCase()
            priceEditText.text = fragment.priceValue
            mileageEditText.text = fragment.mileageValue
            // Falls back to the first entry when no unit pair has been set yet.
            priceCurrencySpinner.setSelection(if (fragment.priceCurrencyCodeIndexPair != null) fragment.priceCurrencyCodeIndexPair!!.first else 0)
            mileageMetricsSpinner.setSelection(if (fragment.mileageMetricsCodeIndexPair != null) fragment.mileageMetricsCodeIndexPair!!.first else 0)
        }
    }

    class CategoryViewHolder(internal val fragment: CreatePostAdditionalInfoFragment, itemView: View) :
        SimpleRecyclerViewHolder(itemView) {

        private val selectedFlagView: View = itemView.findViewById(R.id.selected_flag)
        private val titleView: TextView = itemView.findViewById(R.id.title)

        init {
            // adapterPosition is read at click time, so the row's current position is used rather
            // than the one it had when bound.
            itemView.setOnClickListener { fragment.selectType(adapterPosition) }
        }

        override fun bind(position: Int) {
            val recordType = fragment.recordTypeList[position - 1]
            // Only the row whose type id equals the fragment's selected id shows the flag.
            val isSelected = fragment.recordTypeId != null
                    && fragment.recordTypeId == recordType.id
            selectedFlagView.visibility = if (isSelected) View.VISIBLE else View.GONE

            val title = recordType.caption
            // Captions are trimmed; a null caption shows as empty text.
            titleView.text = title?.trim()
        }
    }

    companion object {

        /**
         * Distinct request codes tell the date and time dialogs apart when they return results to
         * this fragment.
         */
        private val REQUEST_CODE_PUBLISH_DATE = 5
        private val REQUEST_CODE_PUBLISH_TIME = 6
        /**
         * Key under which the picked date is passed from the date dialog to the time dialog.
         */
        private val DATE_DIALOG_PARAM_DATE_TIME = "DATE_DIALOG_PARAM_DATE_TIME"

        private val TAG = "CREATE_POST:2"
        private val PARAM_POST_TYPE = "postType"
        private val PARAM_CAR_ID = "carId"

        /**
         * Position 0 uses the header type; every other position uses the item type.
         */
        private val VIEW_TYPE_HEADER = 0
        private val VIEW_TYPE_ITEM = 1

        /**
         * Stores postType and carId in the arguments bundle, so the properties that read them
         * still work when the fragment is recreated.
         */
        fun newInstance(postType: Int, carId: Long): CreatePostAdditionalInfoFragment {
            val fragment = CreatePostAdditionalInfoFragment()
            val arguments = Bundle()
            arguments.putInt(PARAM_POST_TYPE, postType)
            arguments.putLong(PARAM_CAR_ID, carId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
