/*
 * Holds the MoreTabFragment to inject until a subcomponent is requested. seedInstance must get a
 * non-null fragment before build, which then creates a MoreTabFragmentSubcomponentImpl tied to the
 * parent component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$MoreTabFragmentSubcomponentBuilder extends AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent$Builder {
    private MoreTabFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$MoreTabFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent build() {
        // Calling build with no prior seedInstance throws, for example with
        // "com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(MoreTabFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$MoreTabFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(MoreTabFragment moreTabFragment) {
        // A null argument fails here through checkNotNull's NullPointerException rather than later
        // in build.
        this.seedInstance = Preconditions.checkNotNull(moreTabFragment);
    }
}
