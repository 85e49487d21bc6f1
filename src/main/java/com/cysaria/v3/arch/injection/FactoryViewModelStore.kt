/*
 * Reads the lazy owner on each call and returns its ViewModelStore; a value that is not a
 * ViewModelStoreOwner makes the cast throw.
 */
package com.cysaria.v3.arch.injection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FactoryViewModelStore(
    private val ownerDelegate: Lazy<*>
) : () -> ViewModelStore {

    override fun invoke() = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
