/*
 * Declares a subcomponent interface whose inject and create methods take any Object, and an
 * abstract method that accepts its Factory under the AndroidInjector.Factory type.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

/**
 * Binds the injector factory of {@link PostProgressFragmentSubcomponent}.
 */
public abstract class AndroidModule_PostProgressFragment {
    /**
     * The private constructor stops the class from being created or extended outside its own body.
     */
    private AndroidModule_PostProgressFragment() {
    }

    public interface PostProgressFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(PostProgressFragmentSubcomponent.Factory factory);
}
