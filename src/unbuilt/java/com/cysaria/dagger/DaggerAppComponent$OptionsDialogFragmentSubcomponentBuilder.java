/*
 * Holds the OptionsDialogFragment that the subcomponent is made for. Once that fragment is set, it
 * creates a DaggerAppComponent$OptionsDialogFragmentSubcomponentImpl against the shared app
 * component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$OptionsDialogFragmentSubcomponentBuilder extends AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent$Builder {
  private OptionsDialogFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$OptionsDialogFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent build() {
    // Fails with an IllegalStateException when seedInstance was never called. A null fragment
    // cannot reach this point, because Preconditions.checkNotNull already refuses it in
    // seedInstance.
    if (seedInstance == null) {
      throw new IllegalStateException(OptionsDialogFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$OptionsDialogFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(OptionsDialogFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
