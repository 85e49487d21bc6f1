/*
 * Stores the OptionsDialogFragment to inject and, on build, creates an
 * OptionsDialogFragmentSubcomponentImpl bound to the parent component. Seeding with a non-null
 * fragment must come before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentBuilder extends AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent$Builder {
    /**
     * Remains null until seedInstance runs; build checks only that it was set.
     */
    private OptionsDialogFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent build() {
        // Without seeding, build throws IllegalStateException with
        // "com.cysaria.v3.ui.dialog.OptionsDialogFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(OptionsDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(OptionsDialogFragment optionsDialogFragment) {
        // checkNotNull throws NullPointerException for a null fragment, so the field holds either
        // nothing or a real fragment.
        this.seedInstance = Preconditions.checkNotNull(optionsDialogFragment);
    }
}
