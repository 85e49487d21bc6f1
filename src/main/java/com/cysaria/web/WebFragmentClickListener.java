/*
 * Click listener that reloads the web fragment's page on every tap, whatever view was clicked.
 */
package com.cysaria.web;

import android.view.View;

public final class WebFragmentClickListener implements View.OnClickListener {

    public final WebFragment fragment;

    public WebFragmentClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.reloadPage();
    }
}
