/*
 * Writes the given SimplePresenterImpl straight into a RegistrationActivity's mvpPresenter field
 * by plain assignment.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;

public final class RegistrationActivity_MembersInjector {
    public static void injectMvpPresenter(RegistrationActivity instance, SimplePresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
