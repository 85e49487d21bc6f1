/*
 * Writes the given presenter straight into FeedTabFragment's presenter field.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;

public final class FeedTabFragment_MembersInjector {
    public static void injectPresenter(FeedTabFragment instance, FeedTabPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
