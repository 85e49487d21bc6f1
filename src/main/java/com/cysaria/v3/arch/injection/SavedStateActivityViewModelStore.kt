/*
 * Returns the activity's own ViewModelStore on each call, so ViewModels resolved through it are
 * kept in that activity's store.
 */
package com.cysaria.v3.arch.injection

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * The producer for [ComponentActivity.getViewModelStore] calls
 */
class SavedStateActivityViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore

}
