/*
 * Copies an edit text into the body view model's saved state after each change, so the current
 * title or body text can be read back from the SavedStateHandle. Kind picks which key receives the
 * text.
 */
package com.cysaria.v3.ui.post.body;

import android.text.Editable;
import android.text.TextWatcher;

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
                // String.valueOf turns the Editable into its text; a null Editable becomes the
                // string "null" rather than throwing.
                this.fragment.getViewModel().getSavedState().set("savedState_title", String.valueOf(editable));
                return;
            }
            default: {
                // Every kind other than 0 writes here, so any non-zero kind is treated as the body
                // input.
                this.fragment.getViewModel().getSavedState().set("savedState_body", String.valueOf(editable));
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
