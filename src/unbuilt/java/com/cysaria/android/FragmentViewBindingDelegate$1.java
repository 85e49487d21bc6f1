package com.cysaria.android;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cysaria.android.push.FuncAdapter;

/**
 * Watches the fragment's view lifecycle owner for as long as the fragment itself lives.
 */
public final class FragmentViewBindingDelegate$1 implements DefaultLifecycleObserver {
    public final FuncAdapter observer;
    public final FragmentViewBindingDelegate delegate;

    public FragmentViewBindingDelegate$1(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
        // A single adapter instance is kept so the same object can be removed in onDestroy; a
        // fresh instance there would not match.
        this.observer = new FuncAdapter(21, delegate);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // The observer is registered when the fragment is created, so every later view lifecycle
        // owner gets reported for as long as the fragment lives.
        this.delegate.fragment.getViewLifecycleOwnerLiveData().f(this.observer);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removed when the fragment itself is destroyed, so the observer never outlives the
        // fragment and never keeps the delegate reachable.
        this.delegate.fragment.getViewLifecycleOwnerLiveData().i(this.observer);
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
