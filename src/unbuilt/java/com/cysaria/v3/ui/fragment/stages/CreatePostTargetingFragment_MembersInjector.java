/*
 * Assigns the given presenter to the fragment's mvpPresenter field, so the fragment holds that
 * presenter once this returns.
 */
package com.cysaria.v3.ui.fragment.stages;

import com.cysaria.v3.mvp.presenter.impl.CreatePostTargetingPresenterImpl;

public final class CreatePostTargetingFragment_MembersInjector {
  public static void injectMvpPresenter(CreatePostTargetingFragment instance,
      CreatePostTargetingPresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }
}
