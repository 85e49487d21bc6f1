package com.cysaria.v3.ui.fragment.maintabs;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.domain.model.Partner;

import app.pickers.DialogShowHandler;
import recycler.ItemHolder;
import sheets.SheetDialog;

/**
 * Long press opens a bottom sheet offering to hide the chat with the pressed partner.
 */
public final class ChatLongClickListener implements View.OnLongClickListener {
    public final ChatsTabFragment fragment;
    public final ChatHolder holder;

    public ChatLongClickListener(ChatHolder chatHolder, ChatsTabFragment chatsTabFragment) {
        this.holder = chatHolder;
        this.fragment = chatsTabFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ItemHolder itemHolder = this.holder;
        // Position -1 means the holder is not bound to an item; returning false leaves the long
        // press unhandled.
        if (itemHolder.getItemPosition() != -1) {
            // The user id is taken now, so later list changes do not alter which chat is hidden.
            long userId = ((Partner) this.fragment.items.get(itemHolder.getItemPosition())).getUserId();
            ChatsTabFragment chatsTabFragment = this.fragment;
            SheetDialog dialog = new SheetDialog(chatsTabFragment.requireContext(), 0);
            TypedArray obtainStyledAttributes = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130969017});
            // The theme attribute defaults to false when the theme does not define it.
            dialog.themeFlag = obtainStyledAttributes.getBoolean(0, false);
            View inflate = dialog.getLayoutInflater().inflate(2131492922, (ViewGroup) null);
            dialog.setContentView(inflate);
            // Touching outside dismisses the sheet without hiding anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(new DialogShowHandler(dialog, 1));
            View findViewById = inflate.findViewById(2131296582);
            View findViewById2 = inflate.findViewById(2131296581);
            // One listener handles both views; only findViewById counts as the hide action.
            HideChatClickListener hideChatClickListener = new HideChatClickListener(findViewById, chatsTabFragment, userId, dialog);
            findViewById.setOnClickListener(hideChatClickListener);
            findViewById2.setOnClickListener(hideChatClickListener);
            dialog.show();
            return true;
        }
        return false;
    }
}
