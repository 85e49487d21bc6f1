package com.cysaria.v3.ui.post.feedback;

import app.config.InstallSourceResolver;

import android.view.View;

import androidx.activity.B_2;
import androidx.activity.j_2;

import com.cysaria.v3.ui.post.CreatePostViewModel;

/**
 * Shared click handler for the feedback step; kind chooses back, next, or the feedback choice.
 */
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
                InstallSourceResolver companion = PostFeedbackFragment.Companion;
                j_2 activity = this.fragment.getActivity();
                if (activity != null) {
                    // With no activity or no callback the click is ignored.
                    B_2 callback = activity.a();
                    if (callback != null) {
                        callback.d();
                    }
                }
                return;
            }
            case 1:
                ((CreatePostViewModel) this.fragment.postViewModelLazy.getValue()).incrementPostIndex();
                return;
            default: {
                InstallSourceResolver companion = PostFeedbackFragment.Companion;
                // Choice buttons share one listener, so the view id decides; ids other than the
                // two known ones change nothing.
                int id = view.getId();
                if (id == 2131296824) {
                    // Stored as a boolean so a positive and a negative choice replace one another
                    // under the same key.
                    this.fragment.getFeedbackViewModel().savedStateHandle.c(Boolean.TRUE, "savedState_feedbackPositive");
                    return;
                }
                if (id == 2131296823) {
                    this.fragment.getFeedbackViewModel().savedStateHandle.c(Boolean.FALSE, "savedState_feedbackPositive");
                    return;
                }
                return;
            }
        }
    }
}
