/*
 * Collects the CreateSnap3PickAlbumFragment that a subcomponent is built for, then builds that
 * subcomponent against the parent DaggerSupportAppComponent passed in at construction.
 * seedInstance must be called with a non-null fragment before build, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder extends AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent$Builder {
  private CreateSnap3PickAlbumFragment seedInstance;

  DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent build() {
    // An unseeded builder fails here with IllegalStateException naming the fragment's canonical
    // class, and no subcomponent is created.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CreateSnap3PickAlbumFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
