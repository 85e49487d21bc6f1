/*
 * Shows the publish progress screen with a toolbar and one continue button. Both clicks go to
 * SnapProgressClickListener and are told apart by the number passed with the fragment.
 */
package com.cysaria.v3.ui.snap.progress

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.cysaria.R
import com.cysaria.databinding.FragmentPublishProgressBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.snap.CreateSnapViewModel
import com.cysaria.android.viewBinding

class SnapProgressFragment : BaseEventBusFragment() {

    override val layoutId = R.layout.fragment_publish_progress

    private val binding: FragmentPublishProgressBinding by viewBinding(FragmentPublishProgressBinding::bind)
    /**
     * Scoped to the host activity, so its state is shared with other fragments of that activity.
     */
    val viewModel: CreateSnapViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setTitle(R.string.compose_snap)
            setNavigationIcon(R.drawable.ic_post_back)
            setNavigationOnClickListener(SnapProgressClickListener(this@SnapProgressFragment, 0))
        }
        (binding.button.button as Button).apply {
            // The label is uppercased here rather than used as stored in resources.
            text = getString(R.string.moderation_header_continue).uppercase()
            setOnClickListener(SnapProgressClickListener(this@SnapProgressFragment, 1))
        }
    }
}
