/*
 * Keeps the ChatsTabFragment to inject and produces its subcomponent. build refuses to run until a
 * non-null fragment has been seeded, throwing an IllegalStateException named after the fragment
 * class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ChatsTabFragmentSubcomponentBuilder extends AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent$Builder {
  private ChatsTabFragment seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ChatsTabFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent build() {
    // This check only detects a missing seeding call, since seedInstance already rejects null.
    if (seedInstance == null) {
      throw new IllegalStateException(ChatsTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ChatsTabFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(ChatsTabFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
