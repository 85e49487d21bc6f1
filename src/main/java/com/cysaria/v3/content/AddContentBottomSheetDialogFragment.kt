/*
 * Bottom sheet listing content choices from AddContentViewModel. A tap becomes a numeric type code
 * and an optional car id, is logged, and is sent back as the "add_content_request" fragment
 * result, and then the sheet closes. Items flow from the view model into CarPostContentAdapter,
 * whose click callback is onAddContentItemClick, so the adapter must exist before collection
 * starts.
 */
package com.cysaria.v3.content

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentAddContentBinding
import com.cysaria.dagger.android.DaggerBottomSheetDialogFragment
import com.cysaria.gallery.factoryViewModels
import app.ixvanix.CarPostContentAdapter
import app.ixvanix.CarPostContentItem
import app.ixvanix.ContentItem
import app.ixvanix.ContentPlaceholders
import app.ixvanix.ContentTextItem
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Provider
import kotlinx.coroutines.launch

class AddContentBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {

    lateinit var analytics: Analytics

    /**
     * Supplies the view model instance when factoryViewModels first needs one, so it must be
     * injected before viewModel is read.
     */
    lateinit var helper: Provider<AddContentViewModel>

    /**
     * Binds against the view inflated in onCreateView, so it is only usable while that view
     * exists.
     */
    private val binding: FragmentAddContentBinding by viewBinding(
        FragmentAddContentBinding::bind,
    )

    private lateinit var addContentAdapter: CarPostContentAdapter

    private val viewModel by factoryViewModels {
        helper.get()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets the sheet to half-expanded once the dialog is shown.
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addContentAdapter = CarPostContentAdapter(::onAddContentItemClick)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = addContentAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and stops when the view
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.items.collectLatest { items ->
                    addContentAdapter.submitList(items)
                }
            }
        }
    }

    /**
     * Codes sent back are album 0, car post 1 with its id, blog post 2, form 3 and text item 4;
     * all but car post send a null id.
     */
    private fun onAddContentItemClick(item: ContentItem, position: Int) {
        // (result type code, car id) passed back with the fragment result
        val (type, id) = when (item) {
            is CarPostContentItem -> Pair(
                1,
                item.id,
            )

            is ContentTextItem -> Pair(
                4,
                null,
            )

            ContentPlaceholders.ALBUM -> Pair(
                0,
                null,
            )

            ContentPlaceholders.BLOG_POST -> Pair(
                2,
                null,
            )

            ContentPlaceholders.FORM -> Pair(
                3,
                null,
            )

            else -> throw NoWhenBranchMatchedException()
        }

        val label = Analytics.toLabel(type)
        // Car entries get their list position appended, e.g. label "X" at position 2 gives "X_2",
        // so different cars are told apart in analytics.
        val selectedItem = if (item is CarPostContentItem) "${label}_$position" else label
        analytics.logAddButtonClick(selectedItem)

        setFragmentResult(
            "add_content_request",
            bundleOf(
                "add_content_result_type" to type,
                "add_content_result_id" to id,
            ),
        )
        // Dismisses only after the result has been set, so the listener still receives it.
        dismiss()
    }
}
