/*
 * Shows a LoginFragment in place of whatever occupies fragment_container, sliding it in from
 * below. The transaction is added to the back stack as "login", so Back removes the fragment and
 * restores the previous one. The runnable is handed to the fragment unchanged.
 */
package com.cysaria.ui.util;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cysaria.R;
import com.cysaria.ui.fragment.LoginFragment;

public class LoginHelper {
    private final FragmentManager mFragmentManager;
    
    public LoginHelper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
    
    public void login(Runnable afterLoginRunnable) {
        LoginFragment fragment = new LoginFragment();
        fragment.setRetryRunnable(afterLoginRunnable);
        
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction
                .setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_in_down)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack("login").commit();
    }
}
