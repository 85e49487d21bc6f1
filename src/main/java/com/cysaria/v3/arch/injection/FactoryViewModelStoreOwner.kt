/*
 * Calls the fragment producer and returns that fragment cast to ViewModelStoreOwner, so the
 * fragment itself serves as the store owner.
 */
package com.cysaria.v3.arch.injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FactoryViewModelStoreOwner<out V: Fragment>(
    private val ownerProducer: FactoryFragmentOwner<V>
) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
