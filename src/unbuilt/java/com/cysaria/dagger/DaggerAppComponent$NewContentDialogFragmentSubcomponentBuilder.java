/*
 * Takes the NewContentDialogFragment to be injected and produces its subcomponent, bound to the
 * shared app component. build refuses to run until seedInstance has stored a fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$NewContentDialogFragmentSubcomponentBuilder extends AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent$Builder {
  private NewContentDialogFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NewContentDialogFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(NewContentDialogFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$NewContentDialogFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(NewContentDialogFragment fragment) {
    // Preconditions.checkNotNull rejects null here, so the null test in build can only fail when
    // this method was never called.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
