/*
 * Builds the post info screen: a toolbar, a header, a record type list and a next button, all fed
 * from PostInfoViewModel. User actions go through PostInfoClickListener and PostInfoCallback,
 * which take an integer selector to tell apart the sources that share a class. Picker dialogs
 * report back through fragment result listeners keyed by the request-code constants. While the
 * fragment's lifecycle is at least CREATED, one coroutine per flow pushes view model state into
 * the views. Header mileage and price input is restored from a single snapshot each time that
 * block starts.
 */
package com.cysaria.v3.ui.post.info

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentPostInfoBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import app.pickers.DatePickerDialogFragment
import javax.inject.Inject
import recordtypes.RecordTypesAdapter

class PostInfoFragment : BaseEventBusFragment() {

    companion object {
        /**
         * Used both as the tag when the date dialog is shown and as the key its result listener
         * waits on, so the two must match.
         */
        private const val RC_DATE_PICKER = "date_pick"
        private const val RC_TIME_PICKER = "time_pick"
    }

    override val layoutId: Int = R.layout.fragment_post_info

    private val binding by viewBinding(FragmentPostInfoBinding::bind)

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it gets the same
     * instance.
     */
    val postViewModel: CreatePostViewModel by activityViewModels()
    val infoViewModel: PostInfoViewModel by viewModels {
        androidx.lifecycle.viewmodel.viewModelFactory {
            // The view model comes from PostInfoCallback with selector 1, invoked with this
            // fragment's SavedStateHandle; the cast throws ClassCastException if that call returns
            // any other type.
            initializer { PostInfoCallback(this@PostInfoFragment, 1)(createSavedStateHandle()) as PostInfoViewModel }
        }
    }

    @Inject
    lateinit var viewModelFactory: PostInfoViewModel.Factory

    private var adapterHolder: PostInfoWorkHolder? = null

    /**
     * Assigned in onViewCreated, so openRecordTypeSelector called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recordTypesAdapter: RecordTypesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.toolbar) {
            setTitle(R.string.post_info)
            setNavigationIcon(R.drawable.ic_post_back)
            // Selector 0 routes to the back-navigation handler; the next button below uses
            // selector 1 of the same class.
            setNavigationOnClickListener(
                PostInfoClickListener(
                    this@PostInfoFragment,
                    0
                )
            )
        }

        // The cast throws if the binding's button view is not a Button.
        with(binding.nextButton.button as Button) {
            text = getString(R.string.post_info_cta)
            setOnClickListener(
                PostInfoClickListener(
                    this@PostInfoFragment,
                    1
                )
            )
        }

        // The header reports its clicks (e.g. on the publish date) back to this fragment
        binding.header.fragment = this

        recordTypesAdapter = RecordTypesAdapter(
            PostInfoCallback(
                this@PostInfoFragment,
                0
            )
        )

        with(binding.recordTypes) {
            layoutManager = LinearLayoutManager(context)
            adapter = recordTypesAdapter
        }

        // Registered with this fragment as lifecycle owner, so results are held until it is at
        // least STARTED; selector 0 handles the date result and selector 1 the time result.
        childFragmentManager.setFragmentResultListener(
            RC_DATE_PICKER,
            this,
            PostInfoResultListener(
                this,
                0
            )
        )
        childFragmentManager.setFragmentResultListener(
            RC_TIME_PICKER,
            this,
            PostInfoResultListener(
                this,
                1
            )
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the lifecycle drops below CREATED and started again on
            // return, so every collector and both restores run again.
            this@PostInfoFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Only the first emission is used, so later mileage state changes do not
                    // overwrite what the user is typing.
                    restoreMileageState()
                }

                launch {
                    restorePriceState()
                }

                launch {
                    // collectLatest cancels handling of an older event when a new one arrives;
                    // only PickDate opens a dialog, and every other event is ignored.
                    infoViewModel.events.collectLatest { action ->
                        when (action) {
                            is PickDate -> {
                                DatePickerDialogFragment().apply {
                                    arguments = bundleOf(
                                        "arg_date" to action.dateTime
                                    )
                                }.show(childFragmentManager, RC_DATE_PICKER)
                            }
                            else -> Unit
                        }
                    }
                }

                launch {
                    // The pattern gives two-digit day, full month name in the default locale, year
                    // and 24-hour time; lowercasing puts the month name in lower case.
                    infoViewModel.publishDate.collectLatest { dateTime ->
                        binding.header.setCreationDateTime(
                            dateTime.toString(
                                DateTimeFormat.forPattern("dd MMMM yyyy, HH:mm")
                            ).lowercase()
                        )
                    }
                }

                launch {
                    infoViewModel.recordTypes.collectLatest { dataItems ->
                        with(recordTypesAdapter) {
                            submitList(dataItems)
                        }
                    }
                }

                launch {
                    // A null value passes null to the header, which clears the message; otherwise
                    // the message includes the allowed maximum.
                    infoViewModel.mileageError.collectLatest { mileage ->
                        val errorText = if (mileage != null) {
                            getString(R.string.post_info_error_mileage, mileage.maxValue)
                        } else null
                        binding.header.showMileageError(errorText)
                    }
                }

                launch {
                    infoViewModel.priceError.collectLatest { price ->
                        val errorText = if (price != null) {
                            getString(R.string.post_info_error_price, price.maxValue)
                        } else null
                        binding.header.showPriceError(errorText)
                    }
                }

                launch {
                    infoViewModel.isNextEnabled.collectLatest { enable ->
                        with(binding.nextButton.button as Button) {
                            // Comparing with true keeps the button disabled for any value other
                            // than true.
                            isEnabled = enable == true
                        }
                    }
                }
            }
        }
    }

    private suspend fun restoreMileageState() {
        // Only the first two components of the state are used for the mileage header.
        val (start, postfix) = infoViewModel.mileageState.first()
        binding.header.restoreMileageState(start, postfix)
    }

    private suspend fun restorePriceState() {
        val (start, postfix, postfixItems) = infoViewModel.priceState.first()
        binding.header.restorePriceState(start, postfix, postfixItems)
    }

    /**
     * Called by the header, which holds a reference to this fragment.
     */
    fun onPublishDateClick() {
        infoViewModel.requestPickDate()
    }

    /**
     * The record types are listed under the header; its record type row brings the chosen one
     * (or the first) into view.
     */
    fun openRecordTypeSelector() {
        // indexOfFirst returns -1 when no item is selected, and coerceAtLeast(0) turns that -1
        // into 0.
        val selected = recordTypesAdapter.currentList.indexOfFirst { it.isSelected }
        binding.recordTypes.smoothScrollToPosition(selected.coerceAtLeast(0))
    }
}
