package com.cysaria.gallery

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/**
 * A view model of this fragment, built by [factory] the first time the store has none.
 */
inline fun <reified VM : ViewModel> Fragment.factoryViewModels(noinline factory: () -> VM): Lazy<VM> =
    viewModels { viewModelFactory { initializer { factory() } } }

/**
 * A view model of this activity, built by [factory] the first time the store has none.
 */
inline fun <reified VM : ViewModel> ComponentActivity.factoryViewModels(noinline factory: () -> VM): Lazy<VM> =
    viewModels { viewModelFactory { initializer { factory() } } }
