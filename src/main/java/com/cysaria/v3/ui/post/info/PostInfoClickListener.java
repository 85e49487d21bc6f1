/*
 * Handles the info step's navigation buttons. Kind 0 sends a back press through the hosting
 * activity's dispatcher, and any other kind moves the shared create-post flow on to its next step.
 */
package com.cysaria.v3.ui.post.info;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import com.cysaria.v3.ui.post.CreatePostViewModel;

public final class PostInfoClickListener implements View.OnClickListener {
    // 0 = navigate back, otherwise = advance to the next post step
    public final int kind;
    public final PostInfoFragment fragment;

    public PostInfoClickListener(PostInfoFragment postInfoFragment, int i) {
        this.kind = i;
        this.fragment = postInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // With no activity, back does nothing.
                    OnBackPressedDispatcher callback = activity.getOnBackPressedDispatcher();
                    if (callback != null) {
                        callback.onBackPressed();
                    }
                }
                return;
            }
            default:
                ((CreatePostViewModel) this.fragment.getPostViewModel()).incrementPostIndex();
                return;
        }
    }
}
