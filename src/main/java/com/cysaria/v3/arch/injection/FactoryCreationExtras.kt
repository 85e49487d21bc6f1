/*
 * Supplies CreationExtras for a ViewModel lookup from a lazily resolved owner, reading the lazy
 * value only when invoke runs; an owner with default extras yields those, any other owner yields
 * CreationExtras.Empty.
 */
package com.cysaria.v3.arch.injection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FactoryCreationExtras(
    private val ownerDelegate: Lazy<*>
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { extras ->
            return extras
        }
        // The lazy value must be a ViewModelStoreOwner, otherwise this cast throws
        // ClassCastException.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
