/*
 * Injects a chat presenter by writing it straight into the activity's mvpPresenter field.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;

@SuppressWarnings("all")
public final class ChatActivity_MembersInjector {
	public static void injectMvpPresenter(ChatActivity instance, ChatPresenterImpl mvpPresenter) {
		instance.mvpPresenter = mvpPresenter;
	}

}
