/*
 * Holds one fragment and returns it unchanged whenever invoked.
 */
package com.cysaria.v3.arch.injection

import androidx.fragment.app.Fragment

class SavedStateFragmentOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment

}
