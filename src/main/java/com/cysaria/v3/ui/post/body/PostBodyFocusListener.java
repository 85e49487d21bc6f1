/*
 * Fades the fragment's focus panel in when the watched view gains focus and out when it loses
 * focus, over 200 ms, running a PostBodyTask at start and at end with the focus flag and the
 * panel.
 */
package com.cysaria.v3.ui.post.body;

import android.view.View;
import android.widget.LinearLayout;

public final class PostBodyFocusListener implements View.OnFocusChangeListener {
    public final PostBodyFragment fragment;

    public PostBodyFocusListener(PostBodyFragment postBodyFragment) {
        this.fragment = postBodyFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z10) {
        PostBodyFragment postBodyFragment = this.fragment;
        // Target alpha is 1 when focused and 0 otherwise.
        float f = z10 ? 1.0f : 0.0f;
        LinearLayout linearLayout = postBodyFragment.getBinding().focusPanel;
        linearLayout.animate().alpha(f).setDuration(200L).withStartAction(new PostBodyTask(z10, linearLayout, 0)).withEndAction(new PostBodyTask(z10, linearLayout, 1));
    }
}
