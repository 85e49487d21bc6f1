/*
 * Starts a panel's show animation. It cancels any running animator and makes the view visible
 * before starting the new show animator, so the animation is seen. It then stores that animator as
 * the panel's current one, which animateHide later cancels, and registers the panel with its state
 * handler when one is known.
 */
package ly.img.android.sdk.tools;

import android.animation.Animator;

import ly.img.android.sdk.models.state.manager.StateHandler;

class AbstractToolPanel$2$1 implements Runnable {
    final AbstractToolPanel$2 owner;

    AbstractToolPanel$2$1(AbstractToolPanel$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Animator currentAnimator = ((AbstractToolPanel) owner.panel).currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        Animator finalAnimator = owner.panel.createShowAnimator(owner.view);

        owner.view.setVisibility(android.view.View.VISIBLE);
        finalAnimator.start();

        ((AbstractToolPanel) owner.panel).currentAnimator = finalAnimator;
        StateHandler stateHandler = ((AbstractToolPanel) owner.panel).stateHandler;
        if (stateHandler != null) {
            stateHandler.register(owner.panel);
        }

    }
}
