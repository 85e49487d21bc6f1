/*
 * Click handler shared by a bottom sheet's hide and cancel buttons, which it tells apart by view
 * id.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.view.View;

import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class HideChatClickListener implements View.OnClickListener {
    public final View button;
    public final BottomSheetDialog dialog;
    public final ChatsTabFragment fragment;
    public final long userId;

    public HideChatClickListener(View view, ChatsTabFragment chatsTabFragment, long userId, BottomSheetDialog sheetDialog) {
        this.button = view;
        this.fragment = chatsTabFragment;
        this.userId = userId;
        this.dialog = sheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only a click whose view id equals the stored button's id hides the chat for userId; a
        // cancel click skips this, and either way the sheet is dismissed.
        if (view.getId() == this.button.getId()) {
            ((ChatsTabPresenter) this.fragment.getPresenter()).hideChat(this.userId);
        }
        this.dialog.dismiss();
    }
}
