/*
 * Assigns the presenter directly to the activity's field, which must therefore be reachable from
 * this package.
 */
package com.cysaria.images.selector;

public final class ImageSelectorActivity_MembersInjector {
  public static void injectPresenter(ImageSelectorActivity instance,
      ImageSelectorPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
