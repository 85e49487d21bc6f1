/*
 * Handles the feedback step's buttons, with kind choosing the action. Kind 0 sends a back press
 * through the activity's dispatcher, and kind 1 advances the shared post flow to its next step.
 * Any other kind serves the positive and negative choice buttons, recording which one was clicked
 * in the feedback view model's saved state.
 */
package com.cysaria.v3.ui.post.feedback;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import com.cysaria.R;
import com.cysaria.v3.ui.post.CreatePostViewModel;

public final class PostFeedbackClickListener implements View.OnClickListener {
    // 0 = navigate back, 1 = advance to the next post step, otherwise = feedback choice buttons
    public final int kind;
    public final PostFeedbackFragment fragment;

    public PostFeedbackClickListener(PostFeedbackFragment postFeedbackFragment, int i) {
        this.kind = i;
        this.fragment = postFeedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // With no activity the click is ignored.
                    OnBackPressedDispatcher callback = activity.getOnBackPressedDispatcher();
                    if (callback != null) {
                        callback.onBackPressed();
                    }
                }
                return;
            }
            case 1:
                ((CreatePostViewModel) this.fragment.getPostViewModelLazy().getValue()).incrementPostIndex();
                return;
            // Both choice buttons share this listener, and the clicked view's id decides the
            // stored value.
            default: {
                int id = view.getId();
                if (id == R.id.feedback_positive) {
                    // Positive and negative write TRUE and FALSE under one key, so the last button
                    // clicked wins; a view with any other id leaves the state unchanged.
                    this.fragment.getFeedbackViewModel().getSavedStateHandle().set("savedState_feedbackPositive", Boolean.TRUE);
                    return;
                }
                if (id == R.id.feedback_negative) {
                    this.fragment.getFeedbackViewModel().getSavedStateHandle().set("savedState_feedbackPositive", Boolean.FALSE);
                    return;
                }
                return;
            }
        }
    }
}
