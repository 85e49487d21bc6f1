package com.cysaria.android;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Drops the cached binding once the fragment's view is destroyed.
 */
public final class FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1 implements DefaultLifecycleObserver {
    public final FragmentViewBindingDelegate delegate;

    /**
     * Holds the delegate so the callback writes to the very instance that cached the binding.
     */
    public FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Clearing the reference lets the old view hierarchy be collected once this view lifecycle
        // ends; the next access has to build a fresh binding against the new view.
        this.delegate.binding = null;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {}
    @Override
    public final void onResume(LifecycleOwner owner) {}
    @Override
    public final void onStart(LifecycleOwner owner) {}
    @Override
    public final void onStop(LifecycleOwner owner) {}
}
