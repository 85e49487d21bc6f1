/*
 * Handles taps on the snap comment screen, where one listener class serves three buttons by id. 0
 * steps back one snap, 1 sends a back press through the host activity, and any other id steps
 * forward one snap. A step changes the current snap by writing a new index into the snap view
 * model's saved state.
 */
package com.cysaria.v3.ui.snap.comment;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.cysaria.v3.ui.snap.CreateSnapViewModel;

public final class SnapAddCommentClickListener implements View.OnClickListener {

    public final SnapAddCommentFragment fragment;
    /**
     * Chooses the branch in onClick: 0 is previous, 1 is back and any other value is next.
     */
    public final int id;

    public SnapAddCommentClickListener(SnapAddCommentFragment snapAddCommentFragment, int id) {
        this.id = id;
        this.fragment = snapAddCommentFragment;
    }

    @Override
    public final void onClick(View view) {
        SnapAddCommentFragment snapAddCommentFragment = this.fragment;
        switch (id) {
            case 0:
                // Go to the previous snap
                CreateSnapViewModel prevViewModel = snapAddCommentFragment.getSnapViewModel();
                // The new index is the current one minus one, so from 3 this stores 2. getValue()
                // is unboxed, so it must be non-null when the button is tapped.
                prevViewModel.getSavedState().set("savedState_snapIndex", Integer.valueOf(prevViewModel.getSnapIndex().getValue().intValue() - 1));
                return;
            case 1:
                // A detached fragment has no activity, and then the tap does nothing.
                ComponentActivity activity = snapAddCommentFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                // Go to the next snap
                CreateSnapViewModel nextViewModel = snapAddCommentFragment.getSnapViewModel();
                // Mirrors the previous-snap branch with plus one, so from 3 this stores 4 under
                // the same saved-state key.
                nextViewModel.getSavedState().set("savedState_snapIndex", Integer.valueOf(nextViewModel.getSnapIndex().getValue().intValue() + 1));
                return;
        }
    }
}
