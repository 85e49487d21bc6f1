package com.cysaria.v3.ui.post.feedback;

import app.config.FeatureFlag;
import app.config.InstallSourceResolver;

import android.widget.CompoundButton;

import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment;
import com.cysaria.v3.ui.post.publish.PostPublishDetailsViewModel;
import com.google.android.material.chip.Chip;

/**
 * One checked-change listener reused across screens, so the target's type depends on kind and the
 * casts are correct only when kind and target are created together.
 */
public final class PostFeedbackCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // 0 = feedback switch, 1 = comments switch, otherwise = forward to the chip's listener
    public final int kind;
    public final Object target;

    public PostFeedbackCheckedListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        switch (this.kind) {
            case 0: {
                InstallSourceResolver companion = PostFeedbackFragment.Companion;
                ((PostFeedbackFragment) this.target).getFeedbackViewModel().savedStateHandle.c(Boolean.valueOf(z10), "savedState_feedbackEnabled");
                return;
            }
            case 1: {
                FeatureFlag companion = PostPublishDetailsFragment.factory;
                ((PostPublishDetailsViewModel) ((PostPublishDetailsFragment) this.target).sharedViewModel.getValue()).savedState.c(Boolean.valueOf(z10), "savedState_isCommentsEnabled");
                return;
            }
            default: {
                // Forwards to the chip's own listener if one is set; with none the change is
                // ignored.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) this.target).h;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z10);
                    return;
                }
                return;
            }
        }
    }
}
