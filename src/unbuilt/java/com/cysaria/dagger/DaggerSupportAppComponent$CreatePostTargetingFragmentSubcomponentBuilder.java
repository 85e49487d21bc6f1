/*
 * Records the CreatePostTargetingFragment being injected and, on build, returns a
 * DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentImpl sharing the parent
 * component. seedInstance must precede build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentBuilder
        extends AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent$Builder {
    private CreatePostTargetingFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent build() {
        // A missing seed makes build throw, for example
        // IllegalStateException("com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment
        // must be set").
        if (seedInstance == null) {
            throw new IllegalStateException(
                    CreatePostTargetingFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(CreatePostTargetingFragment instance) {
        // Preconditions.checkNotNull throws on a null argument, so the field only ever holds a
        // real fragment.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
