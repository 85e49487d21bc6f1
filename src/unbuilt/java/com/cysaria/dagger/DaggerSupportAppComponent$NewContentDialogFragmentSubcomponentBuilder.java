/*
 * Stores the NewContentDialogFragment to inject, then builds its subcomponent. The fragment must
 * be supplied through seedInstance before build; otherwise build refuses to create a
 * NewContentDialogFragmentSubcomponentImpl.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentBuilder extends AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance succeeds; build reads it only to check that it was set.
     */
    private NewContentDialogFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent build() {
        // For example, an unseeded builder throws IllegalStateException reading
        // "com.cysaria.v3.ui.dialog.NewContentDialogFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(NewContentDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(NewContentDialogFragment newContentDialogFragment) {
        // checkNotNull rejects null at once, so a seeded builder never holds null.
        this.seedInstance = Preconditions.checkNotNull(newContentDialogFragment);
    }
}
