/*
 * Writes the given SearchPresenterImpl straight into a SearchActivity's mvpPresenter field by
 * plain assignment.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.SearchPresenterImpl;

public final class SearchActivity_MembersInjector {
    public static void injectMvpPresenter(SearchActivity instance, SearchPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
