package com.cysaria.v3.ui.post.targeting;

import app.config.InstallSourceResolver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.work.impl.model.m_2;

import com.cysaria.v3.ui.post.CreatePostViewModel;

/**
 * Id 0 goes back; any other id tries to advance past the targeting step.
 */
public final class PostTargetingClickListener implements View.OnClickListener {

    public final PostTargetingFragment fragment;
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
                InstallSourceResolver installSourceResolver = PostTargetingFragment.logger;
                ComponentActivity activity = postTargetingFragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            default:
                // Reads a static logger field without using it.
                InstallSourceResolver installSourceResolver2 = PostTargetingFragment.logger;
                // Advancing is blocked only while the targeting text is empty, and then a dialog
                // is shown instead.
                if (postTargetingFragment.getTargetingState().targeting.length() <= 0) {
                    // Empty targeting: show a cancelable dialog that reports back with request code 5
                    Context context = postTargetingFragment.requireContext();
                    m_2 dialogBuilder = new m_2(context);
                    String string = context.getString(2131886224);
                    ((Bundle) dialogBuilder.c).putString("PARAM_TITLE", string);
                    String string2 = context.getString(2131886221);
                    ((Bundle) dialogBuilder.c).putString("PARAM_MESSAGE", string2);
                    dialogBuilder.v(2131886223);
                    String string3 = context.getString(2131886222);
                    ((Bundle) dialogBuilder.c).putString("PARAM_NEGATIVE_BUTTON_TEXT", string3);
                    Bundle bundle = (Bundle) dialogBuilder.c;
                    // The fragment is set as the dialog's target, and request code 5 is what it
                    // must match when the result comes back.
                    bundle.putInt("PARAM_REQUEST_CODE", 5);
                    dialogBuilder.d = postTargetingFragment;
                    bundle.putBoolean("PARAM_CANCELABLE", true);
                    // The "targeting_empty" tag names this dialog in the parent fragment manager.
                    dialogBuilder.j().show(postTargetingFragment.getParentFragmentManager(), "targeting_empty");
                    return;
                }
                ((CreatePostViewModel) postTargetingFragment.postViewModel.getValue()).incrementPostIndex();
                return;
        }
    }
}
