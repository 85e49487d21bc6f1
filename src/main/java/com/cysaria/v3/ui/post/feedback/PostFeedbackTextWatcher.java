/*
 * Copies the feedback step's text inputs into the feedback view model's SavedStateHandle after
 * each edit, so the latest text for the feedback message or the company field is kept there. Kind
 * 0 writes the feedback input key, and every other kind writes the company key.
 */
package com.cysaria.v3.ui.post.feedback;

import android.text.Editable;
import android.text.TextWatcher;

public final class PostFeedbackTextWatcher implements TextWatcher {
    // 0 = feedback text input, otherwise = company input
    public final int kind;
    public final PostFeedbackFragment fragment;

    public PostFeedbackTextWatcher(PostFeedbackFragment postFeedbackFragment, int i) {
        this.kind = i;
        this.fragment = postFeedbackFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                // A null Editable is stored as the string "null", because String.valueOf is used.
                this.fragment.getFeedbackViewModel().getSavedStateHandle().set("savedState_feedbackInput", String.valueOf(editable));
                return;
            }
            default: {
                this.fragment.getFeedbackViewModel().getSavedStateHandle().set("savedState_company", String.valueOf(editable));
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i3, int i8) {
        // Nothing is done before or during an edit; only the final text from afterTextChanged is
        // saved, whatever the kind.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i3, int i8) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
