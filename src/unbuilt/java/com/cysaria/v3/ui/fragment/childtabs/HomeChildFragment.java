/*
 * CustomUrlFragment subclass that adds only a factory taking its arguments Bundle, such as one
 * built by CustomUrlFragment.getBundle.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import android.os.Bundle;

public class HomeChildFragment extends CustomUrlFragment {

    public static HomeChildFragment getInstance(final Bundle args) {
        HomeChildFragment webFragment = new HomeChildFragment();
        webFragment.setArguments(args);
        return webFragment;
    }

}
