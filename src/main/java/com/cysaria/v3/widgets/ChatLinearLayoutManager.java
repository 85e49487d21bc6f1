package com.cysaria.v3.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager without predictive item animations.
 */
public final class ChatLinearLayoutManager extends LinearLayoutManager {
    public ChatLinearLayoutManager(Context context, int i) {
        super(context, i, false);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
