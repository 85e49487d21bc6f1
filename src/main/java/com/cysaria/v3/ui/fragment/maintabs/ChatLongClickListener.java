/*
 * Long-press handler for a chat row that opens a bottom sheet offering to hide that chat. The
 * partner's user id is read from the fragment's item list at the holder's position and passed,
 * with the sheet, to a single HideChatClickListener that serves both sheet buttons.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.view.View;
import android.view.ViewGroup;

import com.cysaria.domain.model.Partner;

import com.cysaria.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.pickers.DialogShowHandler;

public final class ChatLongClickListener implements View.OnLongClickListener {
    public final ChatsTabFragment fragment;
    public final ChatViewHolder holder;

    public ChatLongClickListener(ChatViewHolder chatHolder, ChatsTabFragment chatsTabFragment) {
        this.holder = chatHolder;
        this.fragment = chatsTabFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChatViewHolder itemHolder = this.holder;
        // An adapter position of -1 means the holder is not bound to an item, so the press is left
        // unconsumed by returning false.
        if (itemHolder.getAdapterPosition() != -1) {
            long userId = ((Partner) this.fragment.getItems().get(itemHolder.getAdapterPosition())).getUserId();
            ChatsTabFragment chatsTabFragment = this.fragment;
            BottomSheetDialog dialog = new BottomSheetDialog(chatsTabFragment.requireContext(), 0);
            View inflate = dialog.getLayoutInflater().inflate(R.layout.sheet_hide_chat, (ViewGroup) null);
            dialog.setContentView(inflate);
            // Tapping outside the sheet dismisses it without hiding anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(new DialogShowHandler(dialog, 1));
            View findViewById = inflate.findViewById(R.id.hide_chat);
            View findViewById2 = inflate.findViewById(R.id.hide_chat_cancel);
            HideChatClickListener hideChatClickListener = new HideChatClickListener(findViewById, chatsTabFragment, userId, dialog);
            findViewById.setOnClickListener(hideChatClickListener);
            findViewById2.setOnClickListener(hideChatClickListener);
            dialog.show();
            // Returning true consumes the press so that no ordinary click follows it.
            return true;
        }
        return false;
    }
}
