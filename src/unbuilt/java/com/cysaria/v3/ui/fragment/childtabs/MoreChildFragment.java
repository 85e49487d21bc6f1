/*
 * CustomUrlFragment subclass that adds only a factory taking its arguments Bundle, such as one
 * built by CustomUrlFragment.getBundle.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import android.os.Bundle;

public class MoreChildFragment extends CustomUrlFragment {

    public static MoreChildFragment getInstance(final Bundle args) {
        MoreChildFragment webFragment = new MoreChildFragment();
        webFragment.setArguments(args);
        return webFragment;
    }
}
