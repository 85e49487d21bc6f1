/*
 * Handles taps on the publish-details screen. An id of 0 sends a back press through the host
 * activity, and any other id asks the fragment's view model to publish the post.
 */
package com.cysaria.v3.ui.post.publish;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.cysaria.v3.ui.post.CreatePostViewModel;

public final class PostPublishDetailsClickListener implements View.OnClickListener {

    public final PostPublishDetailsFragment fragment;
    /**
     * Chooses the branch in onClick, and only 0 navigates back.
     */
    public final int id;

    public PostPublishDetailsClickListener(PostPublishDetailsFragment postPublishDetailsFragment, int id) {
        this.id = id;
        this.fragment = postPublishDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        PostPublishDetailsFragment postPublishDetailsFragment = this.fragment;
        switch (id) {
            case 0:
                // A detached fragment has no activity, so in that case the tap is ignored.
                ComponentActivity activity = postPublishDetailsFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                // Publishing is left entirely to the view model, and the listener passes it
                // nothing from the clicked view.
                postPublishDetailsFragment.getViewModel().publish();
                return;
        }
    }
}
