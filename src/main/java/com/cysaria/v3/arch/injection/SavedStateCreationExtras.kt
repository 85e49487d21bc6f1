/*
 * Gives ViewModel creation extras from an owner held behind a Lazy, forcing the lazy value only on
 * invoke; owners implementing HasDefaultViewModelProviderFactory give their defaults and all
 * others give CreationExtras.Empty.
 */
package com.cysaria.v3.arch.injection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SavedStateCreationExtras(
    private val ownerDelegate: Lazy<*>
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { extras ->
            return extras
        }
        // A lazy value that is not a ViewModelStoreOwner makes this cast throw ClassCastException.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
