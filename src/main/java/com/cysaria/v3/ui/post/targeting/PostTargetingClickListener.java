/*
 * Handles taps on the post targeting screen. An id of 0 sends a back press, and any other id moves
 * the shared post flow to the next step. Before moving on it checks the targeting text. When that
 * text is empty it shows a confirm dialog instead, and the post index is not advanced on that tap.
 */
package com.cysaria.v3.ui.post.targeting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.pickers.ConfirmDialogFragment;

import com.cysaria.R;

public final class PostTargetingClickListener implements View.OnClickListener {

    public final PostTargetingFragment fragment;
    /**
     * Chooses the branch in onClick; 0 is back and every other value is continue.
     */
    public final int id;

    public PostTargetingClickListener(PostTargetingFragment postTargetingFragment, int id) {
        this.id = id;
        this.fragment = postTargetingFragment;
    }

    @Override
    public final void onClick(View view) {
        PostTargetingFragment postTargetingFragment = this.fragment;
        switch (id) {
            case 0:
                // getActivity() is null for a detached fragment, and then nothing happens.
                ComponentActivity activity = postTargetingFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                // A length of zero or less counts as empty. Any text at all, even whitespace,
                // skips the dialog and advances.
                if (postTargetingFragment.getBinding().text.length() <= 0) {
                    // Empty targeting: show a cancelable dialog that reports back with request code 5
                    Context context = postTargetingFragment.requireContext();
                    Bundle bundle = new Bundle();
                    // The title, message and both button labels are resolved to strings here, so
                    // the dialog receives plain text rather than resource ids.
                    String string = context.getString(R.string.post_targeting_empty_title);
                    bundle.putString("PARAM_TITLE", string);
                    String string2 = context.getString(R.string.post_targeting_empty_message);
                    bundle.putString("PARAM_MESSAGE", string2);
                    bundle.putString("PARAM_POSITIVE_BUTTON_TEXT", context.getString(R.string.post_targeting_empty_fill));
                    String string3 = context.getString(R.string.post_targeting_empty_skip);
                    bundle.putString("PARAM_NEGATIVE_BUTTON_TEXT", string3);
                    bundle.putInt("PARAM_REQUEST_CODE", 5);
                    bundle.putBoolean("PARAM_CANCELABLE", true);
                    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                    dialog.setArguments(bundle);
                    // Setting the target fragment with request code 5 ties the dialog's answer
                    // back to this fragment. The code matches the one placed in the arguments.
                    dialog.setTargetFragment(postTargetingFragment, 5);
                    // The dialog is shown on the parent fragment manager under the tag
                    // "targeting_empty", so it can be looked up by that tag.
                    dialog.show(postTargetingFragment.getParentFragmentManager(), "targeting_empty");
                    return;
                }
                // When targeting text is present, the shared post view model moves to the next
                // post index.
                postTargetingFragment.getPostViewModel().incrementPostIndex();
                return;
        }
    }
}
