package com.cysaria.v3.ui.post.body;

import androidx.work.impl.model.e_2;

/**
 * Holds one work spec for the body step.
 */
public final class PostBodyWorkHolder {
    public final e_2 workSpec;

    public PostBodyWorkHolder(e_2 e_22) {
        this.workSpec = e_22;
    }
}
