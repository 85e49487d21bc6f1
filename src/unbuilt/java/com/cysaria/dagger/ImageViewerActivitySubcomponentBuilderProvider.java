/*
 * Creates a new ImageViewerActivity subcomponent builder on each get() call. Every builder is
 * linked to the one parent component captured at construction, so seeds never carry across calls.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class ImageViewerActivitySubcomponentBuilderProvider implements Provider<AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent$Builder> {
  final DaggerSupportAppComponent component;

  ImageViewerActivitySubcomponentBuilderProvider(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent$Builder get() {
    return new DaggerSupportAppComponent$ImageViewerActivitySubcomponentBuilder(component);
  }
}
