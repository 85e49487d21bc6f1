/*
 * Collects the alert dialog fragment to be injected and builds its subcomponent from it and the
 * stored app component. seedInstance must receive a non-null fragment before build is called;
 * otherwise build throws IllegalStateException naming the fragment class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.AlertDialogFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$AlertDialogFragmentSubcomponentBuilder
  extends AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent$Builder
{
  private AlertDialogFragment seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$AlertDialogFragmentSubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(AlertDialogFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$AlertDialogFragmentSubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(AlertDialogFragment fragment)
  {
    // checkNotNull rejects a null fragment here at seeding time, so build's null check only
    // catches a builder that was never seeded.
    seedInstance = Preconditions.checkNotNull(fragment);
  }
}
