/*
 * Records the CustomUrlFragment to be injected and builds the matching subcomponent, which shares
 * the parent component given at construction.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CustomUrlFragmentSubcomponentBuilder extends AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent$Builder {
  private CustomUrlFragment seedInstance;

  DaggerSupportAppComponent$CustomUrlFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent build() {
    // build fails with IllegalStateException naming the fragment class when seedInstance was never
    // called. seedInstance itself refuses null, so any stored value is non-null.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$CustomUrlFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CustomUrlFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
