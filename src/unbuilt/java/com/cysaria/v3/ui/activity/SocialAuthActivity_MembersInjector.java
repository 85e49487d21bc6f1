/*
 * Writes the given SocialAuthPresenterImpl straight into a SocialAuthActivity's mvpPresenter field
 * by plain assignment.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl;

public final class SocialAuthActivity_MembersInjector {
    public static void injectMvpPresenter(SocialAuthActivity instance, SocialAuthPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
