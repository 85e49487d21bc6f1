/*
 * Sets the post-creation activity's mvpPresenter field directly to the given presenter instance,
 * with no checks.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.CreatePostPresenterImpl;

@SuppressWarnings("all")
public final class CreatePostStageActivity_MembersInjector {
	public static void injectMvpPresenter(CreatePostStageActivity instance, CreatePostPresenterImpl mvpPresenter) {
		instance.mvpPresenter = mvpPresenter;
	}

}
