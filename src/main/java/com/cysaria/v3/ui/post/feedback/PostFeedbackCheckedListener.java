/*
 * Writes a switch's checked state into saved state. Kind 0 casts the target to
 * PostFeedbackFragment and stores feedbackEnabled; any other kind casts it to
 * PostPublishDetailsFragment and stores isCommentsEnabled.
 */
package com.cysaria.v3.ui.post.feedback;

import android.widget.CompoundButton;

import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment;

public final class PostFeedbackCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // 0 = feedback switch, 1 = comments switch
    public final int kind;
    /**
     * Typed as Object because it holds either fragment; if it does not match kind, the first check
     * change fails with ClassCastException.
     */
    public final Object target;

    public PostFeedbackCheckedListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        switch (this.kind) {
            case 0: {
                ((PostFeedbackFragment) this.target).getFeedbackViewModel().getSavedStateHandle().set("savedState_feedbackEnabled", Boolean.valueOf(z10));
                return;
            }
            default: {
                ((PostPublishDetailsFragment) this.target).getSharedViewModel().getSavedState().set("savedState_isCommentsEnabled", Boolean.valueOf(z10));
                return;
            }
        }
    }
}
