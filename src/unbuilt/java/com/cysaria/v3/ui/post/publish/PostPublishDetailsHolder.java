package com.cysaria.v3.ui.post.publish;

import actions.DetailsAction;

/**
 * Holds a DetailsAction reference and adds no behaviour of its own.
 */
public final class PostPublishDetailsHolder {

    public final DetailsAction action;

    public PostPublishDetailsHolder(DetailsAction action) {
        this.action = action;
    }
}
