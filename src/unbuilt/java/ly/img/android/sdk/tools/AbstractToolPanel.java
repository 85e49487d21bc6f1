/*
 * Base of the views a tool shows. createView builds the tool view once, attaches it along the
 * bottom of the parent and leaves it invisible. postShowAnimation later posts the step that makes
 * it visible, starts the show animator and registers the panel with the StateHandler. hide
 * reverses this: it unregisters the panel, runs the hide animation and posts the view's removal
 * after the animation's duration. The package-private fields are shared with those posted
 * runnables.
 */
package ly.img.android.sdk.tools;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateHandler$StateHandlerNotFoundException;

/**
 * Base class of the panels that tools show.
 */

public abstract class AbstractToolPanel<ToolClass extends AbstractEditorTool> {

    protected float density;

    /**
     * animateHide clears animating. panelShown is true between createView and hide and guards the
     * delayed removal.
     */
    boolean animating = false;
    boolean panelShown = false;
    StateHandler stateHandler;
    Animator currentAnimator;
    protected ViewGroup parentView;
    protected AbstractToolPanel$ToolView toolView;
    private EditorShowState showState;
    ToolClass tool;

    @SuppressWarnings("unchecked")
    protected final void setTool(ToolClass tool) {
        this.tool = tool;
    }

    public final View createView(ViewGroup parentView) {
        try {
            StateHandler stateHandler = this.stateHandler;
            if (stateHandler == null) {
                // The handler is looked up from the parent's context only once and then cached. If
                // it is not found, the trace is printed and showState keeps its old value, so
                // setShowState may do nothing.
                stateHandler = StateHandler.findInContext(parentView.getContext());
                this.stateHandler = stateHandler;
            }
            showState = stateHandler.getStateModel(EditorShowState.class);
        } catch (StateHandler$StateHandlerNotFoundException e) {
            e.printStackTrace();
        }

        density = parentView
                .getResources()
                .getDisplayMetrics()
                .density;

        panelShown = true;
        this.parentView = parentView;

        // The tool view is built once and reused across later createView calls.
        if (toolView == null) {
            Context context = parentView.getContext();
            toolView = new AbstractToolPanel$ToolView(this, context, getLayoutId());

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                            , RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            toolView.setLayoutParams(layoutParams);
        }

        // A view can have only one parent, so it is detached from any earlier parent before
        // addView.
        if ((toolView.getParent()) instanceof ViewGroup) {
            ((ViewGroup) toolView.getParent()).removeView(toolView);
        }
        parentView.addView(toolView);

        // Stays invisible until the posted show step makes it visible and starts the animator.
        toolView.setVisibility(View.INVISIBLE);

        return toolView;
    }

    protected abstract int getLayoutId();

    protected void onPanelCreated(Context context, View view, ToolClass tool) {

    }

    protected abstract void onPanelShown();

    public void onPanelHidden() { }

    public void setShowState(int showState) {
        if (this.showState != null) {
            this.showState.setPanelState(showState);
        }
    }

    /**
     * Removes the View from the parentView.
     */
    public final void hide(boolean animated) {
        StateHandler stateHandler = this.stateHandler;
        if (stateHandler != null) {
            stateHandler.unregister(this);
        }

        panelShown = false;
        if (parentView != null) {
            // Removal waits for the hide animation's duration in milliseconds, so a 300 ms
            // animator delays it 300 ms; a result of 0 posts it with no delay.
            toolView.postDelayed(new AbstractToolPanel$1(this), animateHide(toolView, animated));
        }
    }

    protected int animateHide(View collapsingView, boolean withUndo) {
        // hide passes its animated flag in here, so hiding without animation also pushes the
        // tool's undo state.
        if (!withUndo) {
            tool.undoState();
        }
        // Ignored when no EditorShowState was found.
        setShowState(-1);

        Animator currentAnimator = this.currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // Only a panel flagged as animating gets a new hide animator. Otherwise the local still
        // holds the earlier, now cancelled, animator, and its duration sets the delay.
        if (animating) {
            try {
                currentAnimator = createHideAnimator(collapsingView);
                currentAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.currentAnimator = currentAnimator;
        this.animating = false;

        // The delay returned to hide is the stored animator's duration cast to int, or 0 when
        // there is none.
        return currentAnimator != null ? (int) currentAnimator.getDuration() : 0;
    }

    protected abstract Animator createHideAnimator(View view);

    public boolean isAttached() {
        return toolView != null && panelShown;
    }

    public boolean isAnimating() {
        return toolView != null && animating;
    }

    protected abstract Animator createShowAnimator(View view);

    protected final void postShowAnimation(Context context, View toolOptionView) {
        // View.post queues the show step to run later on the UI thread.
        toolOptionView.post(new AbstractToolPanel$2(this, toolOptionView, context));
    }

}
