/*
 * Builder for the social-auth activity subcomponent. A SocialAuthActivity must be seeded before
 * build, which then returns a new DaggerAppComponent$SocialAuthActivitySubcomponentImpl linked to
 * the parent component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.SocialAuthActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$SocialAuthActivitySubcomponentBuilder
        extends
        AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent$Builder {
    private SocialAuthActivity seedInstance;

    DaggerAppComponent$SocialAuthActivitySubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent build() {
        // Fails fast with IllegalStateException and the activity's canonical class name when no
        // activity was seeded.
        if (seedInstance == null) {
            throw new IllegalStateException(SocialAuthActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$SocialAuthActivitySubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(SocialAuthActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    /**
     * Parent component, passed to every subcomponent this builder creates.
     */
    final DaggerAppComponent component;
}
