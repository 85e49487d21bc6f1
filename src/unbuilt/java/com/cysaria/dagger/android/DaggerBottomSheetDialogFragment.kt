package com.cysaria.dagger.android

import android.content.Context
import bottomsheet.BottomSheetDialogFragment
import injection.AndroidSupportInjection
import injector.AndroidInjector
import injector.DispatchingAndroidInjector
import injector.HasAndroidInjector

open class DaggerBottomSheetDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector {
    /**
     * Stays uninitialized until injection in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var androidInjector: DispatchingAndroidInjector

    override fun androidInjector(): AndroidInjector {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields are set before any base-class
        // attach logic or fragment restoration can read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
