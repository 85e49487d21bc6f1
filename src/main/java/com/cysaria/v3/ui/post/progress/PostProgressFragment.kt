/*
 * Shows the post-progress screen: a toolbar with the create-post title and a back icon, plus an
 * exit button. Both controls are wired to a PostProgressClickListener that gets this fragment and
 * a distinct index (0 for the toolbar navigation, 1 for the button).
 */
package com.cysaria.v3.ui.post.progress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.cysaria.R
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import com.cysaria.databinding.FragmentPublishProgressBinding
import com.cysaria.android.viewBinding
import java.util.Locale

class PostProgressFragment : BaseEventBusFragment() {

    companion object {}

    override val layoutId: Int = R.layout.fragment_publish_progress

    private val binding: FragmentPublishProgressBinding by viewBinding(
        FragmentPublishProgressBinding::bind
    )

    /**
     * Scoped to the host activity, so this fragment reads the same CreatePostViewModel instance as
     * the activity's other fragments.
     */
    val viewModel: CreatePostViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            setTitle(R.string.appbar_create_post)
            setNavigationIcon(R.drawable.ic_post_back)
            setNavigationOnClickListener(PostProgressClickListener(this@PostProgressFragment, 0))
        }
        with(binding.button.button) {
            // Locale.ROOT keeps the uppercased label the same whatever the device language is.
            text = getString(R.string.post_edit_exit).uppercase(Locale.ROOT)
            setOnClickListener(PostProgressClickListener(this@PostProgressFragment, 1))
        }
    }
}
