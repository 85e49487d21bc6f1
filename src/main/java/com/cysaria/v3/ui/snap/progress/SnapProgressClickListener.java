/*
 * Handles taps on the snap upload progress screen. An id of 0 sends a back press through the host
 * activity. Any other id cancels the snap's background publish work, found through the view
 * model's work tracker.
 */
package com.cysaria.v3.ui.snap.progress;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.cysaria.publish.domain.PublishUseCase;
import com.cysaria.v3.ui.snap.CreateSnapViewModel;

public final class SnapProgressClickListener implements View.OnClickListener {

    public final SnapProgressFragment fragment;
    /**
     * Selects the branch in onClick: 0 goes back, and all other values cancel.
     */
    public final int id;

    public SnapProgressClickListener(SnapProgressFragment snapProgressFragment, int id) {
        this.id = id;
        this.fragment = snapProgressFragment;
    }

    @Override
    public final void onClick(View view) {
        SnapProgressFragment snapProgressFragment = this.fragment;
        switch (id) {
            case 0:
                // A null activity means the fragment is detached, and then the tap has no effect.
                ComponentActivity activity = snapProgressFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                PublishUseCase tracker = snapProgressFragment.getViewModel().getPublishWorkTracker();
                String workName = tracker.getWorkName();
                // The tracker has no work name to cancel by, so the tap is ignored.
                if (workName == null) {
                    return;
                }
                // Cancels every request that WorkManager holds under this unique work name.
                tracker.getWorkManager().cancelUniqueWork(workName);
                return;
        }
    }
}
