/*
 * Base bottom sheet dialog fragment that Dagger injects when it attaches, and that then acts as
 * the injector for its own child fragments.
 */
package com.cysaria.dagger.android

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

open class DaggerBottomSheetDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector {
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // This runs before super.onAttach, so androidInjector is set before the fragment is used.
        // Reading androidInjector earlier throws, because it is lateinit.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
