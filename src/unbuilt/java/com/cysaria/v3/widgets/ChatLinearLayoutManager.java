package com.cysaria.v3.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose C0 is overridden to always return false.
 */
public final class ChatLinearLayoutManager extends LinearLayoutManager {
    public ChatLinearLayoutManager(int i) {
        super(i);
    }

    @Override
    public final boolean C0() {
        return false;
    }
}
