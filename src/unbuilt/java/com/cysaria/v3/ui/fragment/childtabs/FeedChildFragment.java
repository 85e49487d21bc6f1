/*
 * CustomUrlFragment subclass that adds only a factory taking its arguments Bundle, such as one
 * built by CustomUrlFragment.getBundle.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import android.os.Bundle;

public class FeedChildFragment extends CustomUrlFragment {

    public static FeedChildFragment getInstance(final Bundle args) {
        FeedChildFragment webFragment = new FeedChildFragment();
        webFragment.setArguments(args);
        return webFragment;
    }

}
