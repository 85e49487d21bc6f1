/*
 * CustomUrlFragment subclass adding only a factory that takes its arguments Bundle, such as one
 * built by CustomUrlFragment.getBundle.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import android.os.Bundle;

public class NotificationsChildFragment extends CustomUrlFragment {

    public static NotificationsChildFragment getInstance(final Bundle args) {
        NotificationsChildFragment webFragment = new NotificationsChildFragment();
        webFragment.setArguments(args);
        return webFragment;
    }
}
