/*
 * Assigns the given simple presenter directly to the custom URL activity's mvpPresenter field.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;

@SuppressWarnings("all")
public final class CustomUrlActivity_MembersInjector {
  public static void injectMvpPresenter(CustomUrlActivity instance,
      SimplePresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }

}
