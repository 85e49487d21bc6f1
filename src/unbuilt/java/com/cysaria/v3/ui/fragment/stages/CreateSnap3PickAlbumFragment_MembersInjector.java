/*
 * Sets the presenter that getPresenter returns; the shown fragment code assigns it nowhere else.
 */
package com.cysaria.v3.ui.fragment.stages;

import com.cysaria.v3.mvp.presenter.impl.CreateSnap3PresenterImpl;

public final class CreateSnap3PickAlbumFragment_MembersInjector {
  public CreateSnap3PickAlbumFragment_MembersInjector() {}

  public static void injectPresenter(
      CreateSnap3PickAlbumFragment instance, CreateSnap3PresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
