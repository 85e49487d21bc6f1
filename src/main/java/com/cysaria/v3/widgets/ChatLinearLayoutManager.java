package com.cysaria.v3.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager without predictive item animations. The layout is reversed: the chat's
 * items run from the newest message, so the newest is drawn at the bottom.
 */
public final class ChatLinearLayoutManager extends LinearLayoutManager {
    public ChatLinearLayoutManager(Context context, int i) {
        super(context, i, true);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
