package com.cysaria.v3.ui.snap.comment;

import keys.CommentKey;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.cysaria.v3.ui.snap.CreateSnapViewModel;

import kotlinx.coroutines.flow.Q_2;

/**
 * Id 0 moves to the previous snap, id 1 goes back, and any other id moves to the next snap.
 */
public final class SnapAddCommentClickListener implements View.OnClickListener {

    public final SnapAddCommentFragment fragment;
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
                CommentKey[] commentKeyArr = SnapAddCommentFragment.delegatedProperties;
                CreateSnapViewModel prevViewModel = (CreateSnapViewModel) snapAddCommentFragment.viewModel.getValue();
                // The new index is the current index minus one, with no lower bound checked here;
                // writing it under "savedState_snapIndex" lets it survive process recreation.
                prevViewModel.savedState.set(Integer.valueOf(((Number) ((Q_2) prevViewModel.snapIndex.source).k()).intValue() - 1), "savedState_snapIndex");
                return;
            case 1:
                CommentKey[] commentKeyArr2 = SnapAddCommentFragment.delegatedProperties;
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
                CommentKey[] commentKeyArr3 = SnapAddCommentFragment.delegatedProperties;
                CreateSnapViewModel nextViewModel = (CreateSnapViewModel) snapAddCommentFragment.viewModel.getValue();
                // The new index is the current index plus one, with no upper bound checked here.
                nextViewModel.savedState.set(Integer.valueOf(((Number) ((Q_2) nextViewModel.snapIndex.source).k()).intValue() + 1), "savedState_snapIndex");
                return;
        }
    }
}
