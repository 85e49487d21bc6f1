/*
 * Assigns the given snap presenter directly to the mvpPresenter field of a snap stage activity
 * instance.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.CreateSnapPresenterImpl;

@SuppressWarnings("all")
public final class CreateSnapStageActivity_MembersInjector {
	public static void injectMvpPresenter(CreateSnapStageActivity instance,
			CreateSnapPresenterImpl mvpPresenter) {
		instance.mvpPresenter = mvpPresenter;
	}

}
