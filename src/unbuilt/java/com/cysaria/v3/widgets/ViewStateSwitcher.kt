/*
 * Shows one of up to four views at a time, keyed by the STATE_ constants, switching either at once
 * by visibility or with an alpha fade. Optional views left null have no entry, so switching to
 * their state either hides every view without animation or only fades out the current one.
 * currentState starts at STATE_MAIN, so an initialState of STATE_MAIN leaves the views as laid
 * out. The setters return this for chaining.
 */
package com.cysaria.v3.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.cysaria.R
import com.cysaria.utils.LogHelper

class ViewStateSwitcher(
        mainView: View,
        alternateView: View? = null,
        textView: View? = null,
        buttonView: View? = null,
        initialState: Int = STATE_MAIN
) {
    private val viewsByState: Map<Int, View> = mutableMapOf<Int, View>().apply {
        put(STATE_MAIN, mainView)
        alternateView?.let {
            put(STATE_ALTERNATE, it)
        }
        textView?.let {
            put(STATE_TEXT, it)
        }
        buttonView?.let {
            put(STATE_BUTTON, it)
        }
    }.toMap()

    private var animationDuration = 200L
    private var currentState = STATE_MAIN

    /**
     * Must stay below the property initializers, which run in declaration order before it.
     */
    init {
        switchState(initialState)
    }

    private fun switchState(
            nextState: Int,
            animated: Boolean = false
    ) {
        LogHelper.logInfo("ViewStateSwitch", "switch states: $currentState to $nextState, animated: $animated")
        if (currentState == nextState) return

        // Cancelling also drops any pending end action, so an earlier switch cannot start its
        // fade-in later.
        viewsByState.forEach { it.value.animate().cancel() }

        if (!animated) {
            showOnly(nextState)
        } else {
            // The target view is made visible first (transparent if it was hidden), then only
            // alpha is animated.
            viewsByState[nextState]?.let {
                if (it.visibility != View.VISIBLE) it.alpha = 0f
                it.visibility = View.VISIBLE
            }
            animateSwitch(currentState, nextState)
        }
        // Updated at once, even while fading, so isButtonShown reports the target state.
        currentState = nextState
    }

    private fun animateSwitch(fromState: Int, toState: Int) {
        // Each half uses animationDuration / 2, which is 100 ms with the default. The hide
        // animator's end action calls start on the show animator, and if there is no view to hide,
        // the show animator is started directly.
        val showAnimator = viewsByState[toState]?.animate()?.apply {
            alpha(1f)
            setDuration(animationDuration / 2)
            setInterpolator(DecelerateInterpolator())
        }

        // The faded-out view keeps its visibility and ends at alpha 0.
        val hideAnimator = viewsByState[fromState]?.animate()?.apply {
            alpha(0f)
            setDuration(animationDuration / 2)
            setInterpolator(AccelerateInterpolator())
            withEndAction {
                showAnimator?.start()
            }
        }

        if (hideAnimator != null) {
            hideAnimator.start()
        } else {
            showAnimator?.start()
        }
    }

    private fun showOnly(newState: Int) {
        viewsByState.forEach { (state, view) ->
            view.visibility = when (state) {
                newState -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    fun setSecondaryText(value: CharSequence): ViewStateSwitcher {
        viewsByState[STATE_TEXT]?.findViewById<TextView>(R.id.text_label)?.text = value
        return this
    }

    fun setButton(text: CharSequence? = null, l: View.OnClickListener): ViewStateSwitcher {
        val container = viewsByState[STATE_BUTTON] ?: return this
        // A null text keeps the current label. The listener is set either way, and nothing happens
        // if there is no button view.
        if (text != null) {
            container.findViewById<TextView>(R.id.second_action_btn)?.text = text
        }
        container.findViewById<View>(R.id.second_action_btn)?.setOnClickListener(l)
        return this
    }

    fun showMain(animated: Boolean) = switchState(STATE_MAIN, animated)
    fun showAlternate(animated: Boolean) = switchState(STATE_ALTERNATE, animated)
    fun showText(animated: Boolean) = switchState(STATE_TEXT, animated)
    fun showButton(animated: Boolean) = switchState(STATE_BUTTON, animated)

    fun isButtonShown(): Boolean {
        return currentState == STATE_BUTTON
    }

    companion object {
        const val STATE_MAIN = 0
        const val STATE_ALTERNATE = 1
        const val STATE_TEXT = 2
        const val STATE_BUTTON = 3
    }
}
