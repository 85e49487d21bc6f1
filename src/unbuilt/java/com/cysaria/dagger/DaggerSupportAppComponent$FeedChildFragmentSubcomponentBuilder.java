/*
 * Holds the FeedChildFragment to be injected and builds a FeedChildFragment subcomponent that
 * shares the parent component handed to the constructor.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$FeedChildFragmentSubcomponentBuilder extends AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent$Builder {
  private FeedChildFragment seedInstance;

  DaggerSupportAppComponent$FeedChildFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent build() {
    // Without a prior seedInstance call, build stops with IllegalStateException naming the
    // fragment's canonical class; seedInstance rejects null via Preconditions.checkNotNull.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$FeedChildFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(FeedChildFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
