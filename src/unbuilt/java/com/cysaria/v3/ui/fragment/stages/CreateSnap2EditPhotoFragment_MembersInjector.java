/*
 * Sets the fragment's mvpPresenter field directly from the supplied presenter and returns nothing.
 */
package com.cysaria.v3.ui.fragment.stages;

import com.cysaria.v3.mvp.presenter.impl.CreateSnap2PresenterImpl;

public final class CreateSnap2EditPhotoFragment_MembersInjector {
  public static void injectMvpPresenter(CreateSnap2EditPhotoFragment instance,
      CreateSnap2PresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }
}
