/*
 * Holds the PromptDialogFragment to inject until build turns the parent component into a
 * PromptDialogFragmentSubcomponentImpl. A non-null fragment must be seeded before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$PromptDialogFragmentSubcomponentBuilder extends AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder {
    /**
     * Null until seedInstance stores a checked fragment; build reads it only for the null test.
     */
    private PromptDialogFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$PromptDialogFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent build() {
        // An unseeded builder throws IllegalStateException, for example
        // "com.cysaria.v3.ui.dialog.PromptDialogFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(PromptDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$PromptDialogFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(PromptDialogFragment promptDialogFragment) {
        // A null argument throws NullPointerException here through checkNotNull.
        this.seedInstance = Preconditions.checkNotNull(promptDialogFragment);
    }
}
