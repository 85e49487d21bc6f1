package com.cysaria.v3.ui.post.body;

import app.config.FeatureFlag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors each edit into saved state so the title and body survive process death.
 */
public final class PostBodyTextWatcher implements TextWatcher {
    // 0 = title input, otherwise = body input
    public final int kind;
    public final PostBodyFragment fragment;

    public PostBodyTextWatcher(int i, PostBodyFragment postBodyFragment) {
        this.kind = i;
        this.fragment = postBodyFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                FeatureFlag companion = PostBodyFragment.Companion;
                // String.valueOf turns a null editable into the text "null" rather than failing.
                this.fragment.getBodyViewModel().savedStateHandle.c(String.valueOf(editable), "savedState_title");
                return;
            }
            default: {
                FeatureFlag companion = PostBodyFragment.Companion;
                this.fragment.getBodyViewModel().savedStateHandle.c(String.valueOf(editable), "savedState_body");
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i3, int i8) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i3, int i8) {
        int kind = this.kind;
    }
}
