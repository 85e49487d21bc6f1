package com.cysaria.v3.ui.snap.progress;

import keys.CommentKey;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.work.impl.utils.c_2;

import com.cysaria.publish.domain.PublishWorkTracker;
import com.cysaria.v3.ui.snap.CreateSnapViewModel;

/**
 * Id 0 goes back; any other id cancels the tracked publish work.
 */
public final class SnapProgressClickListener implements View.OnClickListener {

    public final SnapProgressFragment fragment;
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
                CommentKey[] commentKeyArr = SnapProgressFragment.delegatedProperties;
                ComponentActivity activity = snapProgressFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                PublishWorkTracker tracker = ((CreateSnapViewModel) snapProgressFragment.viewModel.getValue()).publishWorkTracker;
                String workName = tracker.getWorkName();
                // Without a recorded work name there is no work to cancel.
                if (workName == null) {
                    return;
                }
                c_2.e(tracker.workManager, workName);
                return;
        }
    }
}
