/*
 * Checks that the viewBinding delegate builds its binding from the fragment's current view,
 * returns the same binding while that view lives, and builds a new one once the view is recreated.
 * Screen's view is a bare FrameLayout and Binding only wraps it, so the identity of root shows
 * which view a binding came from.
 */
package com.cysaria.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentViewBindingDelegateTest {

    class Binding(private val view: View) : ViewBinding {
        override fun getRoot() = view
    }

    class Screen : Fragment() {
        /**
         * The Binding constructor serves as the factory from the fragment's root view.
         */
        val binding by viewBinding(::Binding)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun bindingFollowsTheCurrentView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        val manager = activity.supportFragmentManager
        // commitNow creates the view before the binding is read; a plain commit would still be
        // pending.
        manager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val first = screen.binding
        assertSame(screen.requireView(), first.root)
        assertSame(first, screen.binding)

        // Detach destroys the fragment's view and attach creates a new one, while the fragment
        // instance stays the same.
        manager.beginTransaction().detach(screen).commitNow()
        manager.beginTransaction().attach(screen).commitNow()

        assertNotSame(first, screen.binding)
        assertSame(screen.requireView(), screen.binding.root)
    }
}
