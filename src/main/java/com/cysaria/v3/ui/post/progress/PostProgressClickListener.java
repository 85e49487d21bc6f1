/*
 * Handles taps on the post upload progress screen. An id of 0 sends a back press through the host
 * activity. Any other id cancels the background publish work that the fragment's view model tracks
 * by name.
 */
package com.cysaria.v3.ui.post.progress;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.cysaria.publish.domain.PublishUseCase;
import com.cysaria.v3.ui.post.CreatePostViewModel;

public final class PostProgressClickListener implements View.OnClickListener {

    public final PostProgressFragment fragment;
    /**
     * Selects the branch in onClick: 0 means back, and every other value means cancel.
     */
    public final int id;

    public PostProgressClickListener(PostProgressFragment postProgressFragment, int id) {
        this.id = id;
        this.fragment = postProgressFragment;
    }

    @Override
    public final void onClick(View view) {
        PostProgressFragment postProgressFragment = this.fragment;
        switch (id) {
            case 0:
                // getActivity() returns null once the fragment is detached, and then the tap does
                // nothing.
                ComponentActivity activity = postProgressFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                PublishUseCase tracker = postProgressFragment.getViewModel().getPublishWorkTracker();
                String workName = tracker.getWorkName();
                // Without a work name there is nothing to cancel by name, so the tap is ignored.
                if (workName == null) {
                    return;
                }
                // WorkManager cancels every pending or running request that was enqueued under
                // this unique name.
                tracker.getWorkManager().cancelUniqueWork(workName);
                return;
        }
    }
}
