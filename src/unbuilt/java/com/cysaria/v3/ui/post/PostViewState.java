/*
 * Immutable holder for one ViewState value.
 */
package com.cysaria.v3.ui.post;

import state.ViewState;

public final class PostViewState {
    public final ViewState viewState;

    public PostViewState(ViewState viewState) {
        this.viewState = viewState;
    }
}
