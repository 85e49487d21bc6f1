/*
 * Callbacks a view must implement: two error hooks and a getter for its Android Activity.
 */
package com.cysaria.v3.mvp.core;

import android.app.Activity;

public interface MvpView {
    void onError(Throwable e);
    void showSocialLoginError();
    Activity getActivity();
}
