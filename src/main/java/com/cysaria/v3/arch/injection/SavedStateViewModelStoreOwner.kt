/*
 * Invokes the fragment producer and casts the fragment it returns to ViewModelStoreOwner for use
 * as the store owner.
 */
package com.cysaria.v3.arch.injection

import androidx.lifecycle.ViewModelStoreOwner

class SavedStateViewModelStoreOwner(
    private val ownerProducer: SavedStateFragmentOwner
) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
