/*
 * Hands out the activity's default ViewModel creation extras, asking the activity again each time
 * invoke runs rather than keeping a copy.
 */
package com.cysaria.v3.arch.injection

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer for [ComponentActivity.getDefaultViewModelCreationExtras] calls
 */
class SavedStateActivityCreationExtras(
    private val activity: ComponentActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { extras ->
            return extras
        }
        // Every ComponentActivity offers default extras, so no Empty fallback or owner check is
        // needed here.
        return activity.defaultViewModelCreationExtras
    }
}
