/*
 * Writes the presenter and the Prefs instance straight into the fragment's fields. The two methods
 * are independent, and each must run before the fragment reads that field.
 */
package com.cysaria.images.selector;

import com.cysaria.domain.prefs.Prefs;

public final class ImageSelectorFragment_MembersInjector {
  public static void injectMvpPresenter(ImageSelectorFragment instance,
      ImageSelectorPresenterImpl mvpPresenter) {
    instance.mvpPresenter = mvpPresenter;
  }

  public static void injectPrefs(ImageSelectorFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
