/*
 * Returns a fresh CreatePostStageActivity subcomponent builder from each get() call, always bound
 * to the captured parent component. Because the builder is not reused, a fragment seeded in one
 * builder cannot leak into the next.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class CreatePostStageActivitySubcomponentBuilderProvider implements Provider<AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder> {
  final DaggerSupportAppComponent component;

  CreatePostStageActivitySubcomponentBuilderProvider(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder get() {
    return new DaggerSupportAppComponent$CreatePostStageActivitySubcomponentBuilder(component);
  }
}
