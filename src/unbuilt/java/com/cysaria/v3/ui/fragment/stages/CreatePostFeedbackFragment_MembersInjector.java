/*
 * Puts the given presenter into the fragment's mvpPresenter field, so the fragment can use it
 * after this call.
 */
package com.cysaria.v3.ui.fragment.stages;

import com.cysaria.v3.mvp.presenter.impl.CreatePostFeedbackPresenterImpl;

public final class CreatePostFeedbackFragment_MembersInjector {
  public static void injectMvpPresenter(CreatePostFeedbackFragment instance, CreatePostFeedbackPresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }
}
