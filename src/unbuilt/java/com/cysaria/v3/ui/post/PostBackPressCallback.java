package com.cysaria.v3.ui.post;

import alert.AlertParams;

import androidx.activity.OnBackPressedCallback;

import com.cysaria.v3.R;

import app.ui.base.ViewStateHolder;

import kotlinx.coroutines.flow.Q_2;

/**
 * Back handler for post creation: kind 0 asks whether to save or delete the draft, any other kind
 * steps back one stage.
 */
public final class PostBackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final CreatePostActivity activity;

    public PostBackPressCallback(CreatePostActivity activity, int i) {
        // Kind 1 starts disabled and must be enabled elsewhere before it handles back presses;
        // others start enabled.
        super(i != 1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void b() {
        int i;
        CreatePostActivity activity = this.activity;
        switch (kind) {
            case 0 :
                i = CreatePostActivity.DEFAULT_FLAGS;
                ViewStateHolder holder = new ViewStateHolder(activity);
                String title = activity.getString(R.string.dialog_title_save_post);
                AlertParams params = (AlertParams) holder.payload;
                params.title = title;
                params.message = activity.getString(R.string.dialog_message_save_post);
                String saveButton = activity.getString(R.string.dialog_button_save);
                PostDraftDialogListener onSaveButtonListen = new PostDraftDialogListener(activity, 0);
                params.positiveButtonText = saveButton;
                // Save is the positive button and Delete the neutral one; there is no negative
                // button, so closing the dialog any other way keeps the user on the screen.
                params.positiveButtonListener = onSaveButtonListen;
                holder.setNeutralButton(R.string.common_delete, new PostDraftDialogListener(activity, 1));
                holder.buildAlertDialog().show();
            break;
            default:
                i = CreatePostActivity.DEFAULT_FLAGS;
                CreatePostViewModel viewModel = activity.getViewModel();
                // Moves to the previous stage, e.g. from index 2 to 1. Nothing here stops it from
                // going below 0.
                Integer newIndex = ((Number) ((Q_2) viewModel.postIndex.flow).k()).intValue() - 1;
                // Written to the saved state handle so the stage index survives process
                // recreation.
                viewModel.savedStateHandle.c(newIndex, "savedState_postIndex");
        }
    }
}
