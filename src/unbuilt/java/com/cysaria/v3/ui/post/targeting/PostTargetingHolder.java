package com.cysaria.v3.ui.post.targeting;

import androidx.work.impl.model.v_2;

/**
 * Holds one v_2 reference and adds no behaviour of its own.
 */
public final class PostTargetingHolder {

    public final v_2 delegate;

    public PostTargetingHolder(v_2 delegate) {
        this.delegate = delegate;
    }
}
