/*
 * Dialog button handler for the chat screen that runs one of two presenter actions, chosen by the
 * action code given at construction, whichever button or dialog raised the click.
 */
package com.cysaria.v3.ui.activity;

import android.content.DialogInterface;

import com.cysaria.v3.ui.common.PresenterDriveActivity;

import presenters.ChatItemAdapter;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChatActivity activity;

    public ChatDialogClickListener(ChatActivity presenterActivity, int action) {
        this.action = action;
        this.activity = presenterActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PresenterDriveActivity presenterDriveActivity = this.activity;
        // Action 0 blocks the user and any other code clears the message history; both casts
        // require the activity's presenter to be a ChatItemAdapter.
        switch (this.action) {
            case 0:
                ((ChatItemAdapter) presenterDriveActivity.getPresenter()).blockUser();
                return;
            default:
                ((ChatItemAdapter) presenterDriveActivity.getPresenter()).clearMessagesHistory();
                return;
        }
    }
}
