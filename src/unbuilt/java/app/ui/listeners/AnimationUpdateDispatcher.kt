/*
 * Turns each frame of a ValueAnimator into a side effect on one target object. The kind fixed at
 * construction chooses which cast and action run, and every frame re-runs that same branch. A
 * target whose type does not match its kind throws a ClassCastException on the first frame.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import android.view.View
import fade.FadeState
import translation.TranslationTracker
import uikit.PostBodyFragmentSubcomponent

/**
 * Shared animator update listener; [kind] selects how [target] reacts to each frame.
 */
class AnimationUpdateDispatcher(
    val kind: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val binding = target as TabViewModel
                // The animator must produce Float values, or this cast fails.
                binding.fadeView.alpha = animation.animatedValue as Float
            }

            1 -> {
                val partner = (target as androidx.work.a_2).b as PostBodyFragmentSubcomponent
                (partner.contentView.parent as View).invalidate()
            }

            2 -> {
                val partnerAnim = target as TranslationTracker
                // This reads the view's current translationY rather than the animated value, so
                // the callback sees where the view actually sits.
                val translationY = partnerAnim.view.translationY
                partnerAnim.callback.invoke(translationY, partnerAnim.extra)
            }

            else -> {
                val partner = target as FadeState
                val progress = animation.animatedValue as Float
                // Maps progress 0..1 to an alpha of 0..255; for example, 0.5 gives 127.5, which
                // truncates to 127.
                partner.overlay.alpha = (progress * 255).toInt()
                partner.fraction = progress
            }
        }
    }

    constructor(target: androidx.work.a_2, view: View) : this(1, target)
}
