package com.cysaria.v3.ui.post.feedback;

import androidx.work.impl.model.l_2;

/**
 * Holds one work spec for the feedback step.
 */
public final class PostFeedbackWorkHolder {
    public final l_2 workSpec;

    public PostFeedbackWorkHolder(l_2 l_22) {
        this.workSpec = l_22;
    }
}
