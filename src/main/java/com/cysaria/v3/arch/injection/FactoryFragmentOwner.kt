/*
 * Wraps a fragment in a function that returns that same fragment on every call.
 */
package com.cysaria.v3.arch.injection

import androidx.fragment.app.Fragment

class FactoryFragmentOwner<out V: Fragment>(
    private val fragment: V
) : () -> V {
    override fun invoke() =fragment
}
