/*
 * Shows a fixed screen from the fragment_post_blocked layout, whose only behaviour is that the
 * toolbar's navigation button runs the host activity's back handling.
 */
package com.cysaria.v3.ui.post.error

import android.os.Bundle
import android.view.View
import com.cysaria.R
import com.cysaria.databinding.FragmentPostBlockedBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.android.viewBinding

class PostBlockedFragment : BaseEventBusFragment() {
    override val layoutId: Int = R.layout.fragment_post_blocked
    private val binding: FragmentPostBlockedBinding by viewBinding(FragmentPostBlockedBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity, a tap does nothing, because of the safe call.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }
}
