/*
 * Collects a PromptDialogFragment through seedInstance and, in build, creates a
 * DaggerAppComponent$PromptDialogFragmentSubcomponentImpl bound to the parent DaggerAppComponent
 * passed to the constructor. seedInstance must be called before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$PromptDialogFragmentSubcomponentBuilder
        extends AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder {
    private PromptDialogFragment seedInstance;

    DaggerAppComponent$PromptDialogFragmentSubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent build() {
        // If seedInstance was never called, the field is still null, so build throws
        // IllegalStateException naming the fragment class.
        if (seedInstance == null) {
            throw new IllegalStateException(PromptDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$PromptDialogFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(PromptDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
