package com.cysaria.v3.ui.post.body;

import app.config.FeatureFlag;

import android.view.View;

import androidx.activity.B_2;
import androidx.activity.j_2;

import com.cysaria.v3.ui.post.CreatePostViewModel;

/**
 * Shared click handler for the post body screen; the kind picks the action, so one class serves
 * both the back and the next buttons.
 */
public final class PostBodyClickListener implements View.OnClickListener {
    // 0 = navigate back, otherwise = advance to the next post step
    public final int kind;
    public final PostBodyFragment fragment;

    public PostBodyClickListener(int i, PostBodyFragment postBodyFragment) {
        this.kind = i;
        this.fragment = postBodyFragment;
    }

    @Override
    public final void onClick(View view) {
        PostBodyFragment postBodyFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                FeatureFlag companion = PostBodyFragment.Companion;
                j_2 activity = postBodyFragment.getActivity();
                if (activity != null) {
                    // Back is routed through the activity's callback object rather than popping a
                    // fragment directly; with no activity or no callback the click does nothing.
                    B_2 callback = activity.a();
                    if (callback != null) {
                        callback.d();
                    }
                }
                return;
            }
            default:
                ((CreatePostViewModel) postBodyFragment.postViewModel.getValue()).incrementPostIndex();
                return;
        }
    }
}
