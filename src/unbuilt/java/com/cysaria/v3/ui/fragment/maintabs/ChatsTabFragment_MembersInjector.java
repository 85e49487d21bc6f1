package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenterImpl;

public final class ChatsTabFragment_MembersInjector {
    /**
     * Sets the field the chats tab reads as its presenter.
     */
    public static void injectMvpPresenter(ChatsTabFragment instance, ChatsTabPresenterImpl mvpPresenter) {
        instance.mvpPresenter = mvpPresenter;
    }
}
