/*
 * Captures the CreatePostAdditionalInfoFragment to inject and builds its subcomponent. The seed
 * must be set with a non-null fragment before build; otherwise build throws an
 * IllegalStateException mentioning the fragment's canonical class name.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder extends AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent$Builder {
  private CreatePostAdditionalInfoFragment seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent build() {
    // A null seed here means seedInstance was never called, because seedInstance itself refuses
    // null.
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostAdditionalInfoFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CreatePostAdditionalInfoFragment instance) {
    // checkNotNull throws a NullPointerException on null, so a bad argument fails at the call site
    // rather than at build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
