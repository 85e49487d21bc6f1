/*
 * Holds the CreateSnap3PickAlbumFragment that a subcomponent is requested for and builds that
 * subcomponent. Building is refused until the fragment has been supplied.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder extends AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent$Builder {
    private CreateSnap3PickAlbumFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(CreateSnap3PickAlbumFragment fragment) {
        // Preconditions.checkNotNull throws NullPointerException for a null fragment, so a bad
        // seed fails here rather than later at build.
        this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent build() {
        // Stops build when seedInstance was never called, and names the missing type by its
        // canonical class name.
        if (this.seedInstance == null) {
            throw new IllegalStateException(CreateSnap3PickAlbumFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl(this.appComponent, this);
    }
}
