package com.cysaria.v3.ui.post.info;

import app.config.FeatureFlag;

import android.view.View;

import androidx.activity.B_2;
import androidx.activity.j_2;

import com.cysaria.v3.ui.post.CreatePostViewModel;

/**
 * Shared click handler for the info step; kind chooses back or next.
 */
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
                FeatureFlag companion = PostInfoFragment.Companion;
                j_2 activity = this.fragment.getActivity();
                if (activity != null) {
                    // With no activity or no callback, back does nothing.
                    B_2 callback = activity.a();
                    if (callback != null) {
                        callback.d();
                    }
                }
                return;
            }
            default:
                ((CreatePostViewModel) this.fragment.postViewModel.getValue()).incrementPostIndex();
                return;
        }
    }
}
