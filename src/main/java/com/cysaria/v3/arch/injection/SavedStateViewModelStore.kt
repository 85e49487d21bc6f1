/*
 * On each call forces the lazy owner and returns its ViewModelStore; the cast throws if the value
 * is no ViewModelStoreOwner.
 */
package com.cysaria.v3.arch.injection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SavedStateViewModelStore(
    private val ownerDelegate: Lazy<*>
) : () -> ViewModelStore {

    override fun invoke() = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
