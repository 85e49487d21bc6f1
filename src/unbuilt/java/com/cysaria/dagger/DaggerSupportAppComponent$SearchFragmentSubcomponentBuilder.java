/*
 * Captures the SearchFragment a subcomponent is built for. build refuses to run without it and
 * throws IllegalStateException naming the fragment class.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$SearchFragmentSubcomponentBuilder extends AndroidModule_SearchFragment$SearchFragmentSubcomponent$Builder {
  /**
   * Null until seedInstance runs; build tests only this field.
   */
  private com.cysaria.v3.ui.fragment.maintabs.SearchFragment seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SearchFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Given unchanged to the subcomponent that build creates.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_SearchFragment$SearchFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.v3.ui.fragment.maintabs.SearchFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$SearchFragmentSubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.v3.ui.fragment.maintabs.SearchFragment instance) {
    // Saves whatever Preconditions.a returns for the passed fragment.
    this.seedInstance = Preconditions.a(instance);
  }
}
