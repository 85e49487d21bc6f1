/*
 * Collects the AlertDialogFragment to be injected and builds its subcomponent. seedInstance must
 * be called with a non-null fragment before build; otherwise build throws an
 * IllegalStateException.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.AlertDialogFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$AlertDialogFragmentSubcomponentBuilder extends AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent$Builder {
  private AlertDialogFragment seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$AlertDialogFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent build() {
    // The seeded fragment is only checked here and is not handed on. The Impl keeps just the
    // parent component, not the builder.
    if (seedInstance == null) {
      throw new IllegalStateException(AlertDialogFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$AlertDialogFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(AlertDialogFragment instance) {
    // checkNotNull rejects a null with a NullPointerException at seeding time, so build's null
    // test only catches a seeding call that never happened.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
