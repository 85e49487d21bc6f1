/*
 * Shows sort options in a bottom sheet, and a tap on an option updates a shared sort state and
 * then closes the sheet. The list items come from imageViewModel's sortItemsFlow, which is
 * collected while the view lifecycle is at least CREATED, and each list it emits replaces the one
 * shown in the adapter. Two view models are obtained through SortDialogProvider, called with 1 and
 * 0: the first supplies the list, and the second holds the sortState that the tap handler reads
 * and writes.
 */
package com.cysaria.v3.ui.image.sort

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.dagger.android.DaggerBottomSheetDialogFragment
import com.cysaria.databinding.FragmentSortBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.content.BottomSheetShowListener
import com.cysaria.v3.ui.image.sort.data.Sort
import com.cysaria.v3.ui.image.sort.data.SortType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sorting.SortAdapter

class SortDialogFragment : DaggerBottomSheetDialogFragment() {
    /**
     * The factory casts the provider's result to SortViewModel2, so any other type makes the first
     * access throw a ClassCastException.
     */
    private val imageViewModel: SortViewModel2 by factoryViewModels { SortDialogProvider(this, 1)() as SortViewModel2 }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The listener is set before the dialog is returned, so it is in place before the sheet
        // first shows.
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sort, container, false)
        return view
    }

    var dialogListener: SortDefaults? = null
    /**
     * Binds to the view inflated in onCreateView, so it can only be used from onViewCreated
     * onward.
     */
    private val binding by viewBinding(FragmentSortBinding::bind)
    /**
     * The ownerProducer replaces this fragment as the store owner, so sortState lives in whatever
     * owner the provider returns.
     */
    val sortViewModel: SortViewModel by viewModels(
        ownerProducer = { SortDialogProvider(this, 0)() as ViewModelStoreOwner }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sortAdapter = SortAdapter { type: SortType ->
            val sort = sortViewModel.sortState.value
            // Tapping the current type flips its direction, and tapping a different type starts it
            // ascending; for example, Sort(X, true) tapped on X becomes Sort(X, false), and tapped
            // on Y becomes Sort(Y, true).
            sortViewModel.sortState.value =
                if (sort.type == type) Sort(type, !sort.ascending)
                else Sort(type, true)
            // The state-loss variant lets the dismiss go through even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle drops below CREATED, and collectLatest
            // cancels an unfinished block when a newer list arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
               imageViewModel.sortItemsFlow.collectLatest {
                   sortAdapter.differ.submitList(it, null)
               }
            }
        }
    }
}
