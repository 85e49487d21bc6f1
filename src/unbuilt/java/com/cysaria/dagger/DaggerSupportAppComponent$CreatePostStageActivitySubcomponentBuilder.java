/*
 * Captures the CreatePostStageActivity for which a subcomponent is wanted and builds a
 * DaggerSupportAppComponent$CreatePostStageActivitySubcomponentImpl tied to the parent component.
 * The seed must be set before build is called.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreatePostStageActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostStageActivitySubcomponentBuilder
        extends AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder {
    private CreatePostStageActivity seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostStageActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent build() {
        // An unset seed makes build throw IllegalStateException whose message is the activity's
        // canonical class name followed by " must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(CreatePostStageActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$CreatePostStageActivitySubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(CreatePostStageActivity instance) {
        // A null activity is rejected at once by Preconditions.checkNotNull, so it never reaches
        // the seedInstance field.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
