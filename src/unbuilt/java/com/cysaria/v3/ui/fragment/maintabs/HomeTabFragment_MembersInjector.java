/*
 * Writes the given presenter straight into HomeTabFragment's presenter field.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;

public final class HomeTabFragment_MembersInjector {
    public static void injectPresenter(HomeTabFragment instance, HomeTabPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
