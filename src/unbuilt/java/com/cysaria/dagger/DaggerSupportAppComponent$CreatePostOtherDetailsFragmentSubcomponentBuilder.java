/*
 * Holds the CreatePostOtherDetailsFragment that a subcomponent is built for, then creates the
 * matching subcomponent bound to the parent component. seedInstance has to be called before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder
        extends AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent$Builder {
    private CreatePostOtherDetailsFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent build() {
        // Calling build before seedInstance fails here, for example with
        // "com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(
                    CreatePostOtherDetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(CreatePostOtherDetailsFragment instance) {
        // Preconditions.checkNotNull refuses null up front, so a stored seed is never null.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
