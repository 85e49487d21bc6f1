/*
 * Assigns the supplied presenter directly to the fragment's mvpPresenter field, with no checks or
 * copying.
 */
package com.cysaria.v3.ui.fragment.stages;

import com.cysaria.v3.mvp.presenter.impl.CreatePostBodyPresenterImpl;

public final class CreatePostBodyFragment_MembersInjector {
  public static void injectMvpPresenter(CreatePostBodyFragment instance, CreatePostBodyPresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }
}
