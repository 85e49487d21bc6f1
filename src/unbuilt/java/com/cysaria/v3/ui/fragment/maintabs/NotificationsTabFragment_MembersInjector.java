/*
 * Writes the given presenter straight into the presenter field of NotificationsTabFragment.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;

public final class NotificationsTabFragment_MembersInjector {
    public static void injectPresenter(NotificationsTabFragment instance, NotificationsTabPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
