/*
 * Writes the given MainPresenterImpl straight into a TabManagerActivity's mvpPresenter field by
 * plain assignment.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.MainPresenterImpl;

public final class TabManagerActivity_MembersInjector {
    public static void injectMvpPresenter(TabManagerActivity instance, MainPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
