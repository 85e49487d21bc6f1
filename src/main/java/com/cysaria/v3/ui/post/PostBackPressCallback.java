/*
 * Back-press handling for the post creation screen, in two kinds. Kind 0 shows a dialog offering
 * to save or delete the draft, whose buttons are PostDraftDialogListener kinds 0 and 1. Any other
 * kind moves the stored post stage index back by one in the view model's saved state.
 */
package com.cysaria.v3.ui.post;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.cysaria.R;

public final class PostBackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final CreatePostActivity activity;

    public PostBackPressCallback(CreatePostActivity activity, int i) {
        // The callback starts enabled unless kind is 1, so a kind 1 instance ignores back presses
        // until something enables it.
        super(i != 1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int i;
        CreatePostActivity activity = this.activity;
        switch (kind) {
            case 0 :
                i = CreatePostActivity.DEFAULT_FLAGS;
                AlertDialog.Builder holder = new AlertDialog.Builder(activity);
                holder.setTitle(activity.getString(R.string.dialog_title_save_post));
                holder.setMessage(activity.getString(R.string.dialog_message_save_post));
                String saveButton = activity.getString(R.string.dialog_button_save);
                PostDraftDialogListener onSaveButtonListen = new PostDraftDialogListener(activity, 0);
                holder.setPositiveButton(saveButton, onSaveButtonListen);
                // Delete sits in the neutral slot and no negative button is set; dismissing the
                // dialog finishes nothing, so the screen stays open.
                holder.setNeutralButton(R.string.common_delete, new PostDraftDialogListener(activity, 1));
                holder.create().show();
            break;
            default:
                i = CreatePostActivity.DEFAULT_FLAGS;
                CreatePostViewModel viewModel = activity.getViewModel();
                // Example: an index of 2 is written back as 1 under savedState_postIndex.
                Integer newIndex = viewModel.getPostIndexFlow().getValue() - 1;
                viewModel.getSavedState().set("savedState_postIndex", newIndex);
        }
    }
}
