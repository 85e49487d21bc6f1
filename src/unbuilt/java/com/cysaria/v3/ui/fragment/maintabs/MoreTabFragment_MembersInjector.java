/*
 * Writes the given presenter straight into the mvpPresenter field of MoreTabFragment.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.mvp.presenter.impl.MoreTabPresenterImpl;

public final class MoreTabFragment_MembersInjector {
    public static void injectMvpPresenter(MoreTabFragment instance, MoreTabPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
