package com.cysaria.v3.ui.post.body;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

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
                FragmentActivity activity = postBodyFragment.getActivity();
                if (activity != null) {
                    // Back is routed through the activity's dispatcher rather than popping a
                    // fragment directly; with no activity the click does nothing.
                    OnBackPressedDispatcher callback = activity.getOnBackPressedDispatcher();
                    if (callback != null) {
                        callback.onBackPressed();
                    }
                }
                return;
            }
            default:
                ((CreatePostViewModel) postBodyFragment.getPostViewModel()).incrementPostIndex();
                return;
        }
    }
}
