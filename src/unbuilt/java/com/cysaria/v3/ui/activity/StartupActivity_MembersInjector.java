/*
 * Sets a StartupActivity's presenter and cookie manager through two static setters, each a plain
 * field assignment. Neither setter reads the other field, so they can run in any order.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.domain.logic.AppCookieManager;
import com.cysaria.v3.mvp.presenter.impl.StartupPresenterImpl;

public final class StartupActivity_MembersInjector {
    public static void injectMvpPresenter(StartupActivity instance, StartupPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }

    public static void injectCookieManager(StartupActivity instance, AppCookieManager cookieManager) {
        instance.cookieManager = cookieManager;
    }
}
