/*
 * Binds one chat row's date text and visibility from the presenter's item at the bound position
 * and from the activity's pending id.
 */
package com.cysaria.v3.ui.activity;

import android.view.View;

import com.cysaria.v3.mvp.model.ChatDataModel;

import presenters.ChatItemAdapter;

public final class ChatItemViewHolder extends ChatViewHolder {
    public final ChatActivity chatActivity;

    public ChatItemViewHolder(ChatActivity chatActivity, View view) {
        super(view);
        this.chatActivity = chatActivity;
    }

    @Override // com.cysaria.v3.ui.activity.ChatViewHolder
    public final void bind(int position) {
        ChatActivity chatActivity = this.chatActivity;
        ChatDataModel.ChatItem chatItem = ((ChatItemAdapter) chatActivity.getPresenter()).getChatItem(position);
        // When there is no item at this position, the row's alpha and date text keep whatever
        // values they held before.
        if (chatItem == null) {
            return;
        }
        Integer pendingId = chatActivity.getPendingId();
        // Only the row matching the pending id is hidden: pendingId 3 at position 3 gives alpha 0,
        // while position 4 or a null pending id gives 1.
        itemView.setAlpha((pendingId == null || pendingId.intValue() != position) ? 1.0f : 0.0f);
        getDateView().setText(chatItem.getDateTimeAsString());
    }
}
