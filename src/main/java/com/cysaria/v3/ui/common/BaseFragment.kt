/*
 * Subclasses supply a layout resource id and get it inflated as the fragment's view.
 */
package com.cysaria.v3.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Injected fragment whose view is inflated from [layoutId].
 */
abstract class BaseFragment : base.BaseFragment() {

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment manager attaches the returned view to the container itself.
        return inflater.inflate(layoutId, container, false)
    }
}
