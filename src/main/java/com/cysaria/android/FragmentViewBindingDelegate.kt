package com.cysaria.android

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of a fragment's view, built on first access from the current view and dropped when
 * that view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    var binding: T? = null

    init {
        // If the fragment is already created when this runs, the lifecycle replays onCreate to the
        // new observer, so the view owner is still watched.
        fragment.lifecycle.addObserver(FragmentLifecycleObserver(this))
    }

    /**
     * Throws IllegalStateException while the fragment has no view.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding is returned until the view's onDestroy clears it; after that, the next
        // read builds one from the new view.
        binding?.let { return it }
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }

    /**
     * Watches the fragment's view lifecycle owner for as long as the fragment itself lives.
     */
    class FragmentLifecycleObserver(val delegate: FragmentViewBindingDelegate<*>) : DefaultLifecycleObserver {

        // A single observer instance is kept so the same object can be removed in onDestroy; a
        // fresh instance there would not match.
        val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { owner ->
            owner?.lifecycle?.addObserver(ViewLifecycleObserver(delegate))
        }

        override fun onCreate(owner: LifecycleOwner) {
            // The observer is registered when the fragment is created, so every later view
            // lifecycle owner gets reported for as long as the fragment lives.
            delegate.fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Removed when the fragment itself is destroyed, so the observer never outlives the
            // fragment and never keeps the delegate reachable.
            delegate.fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
        }
    }

    /**
     * Drops the cached binding once the fragment's view is destroyed.
     */
    class ViewLifecycleObserver(val delegate: FragmentViewBindingDelegate<*>) : DefaultLifecycleObserver {

        /**
         * A new observer is added for each view. It needs no removal because it sits on that
         * view's own lifecycle, which ends here.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            // Clearing the reference lets the old view hierarchy be collected once this view
            // lifecycle ends; the next access has to build a fresh binding against the new view.
            delegate.binding = null
        }
    }
}

/**
 * Used as "val binding by viewBinding(FooBinding::bind)"; the factory receives the fragment's
 * view.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
