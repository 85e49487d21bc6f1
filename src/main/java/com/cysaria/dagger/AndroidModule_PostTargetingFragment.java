/*
 * Holds a subcomponent interface extending AndroidInjector, its nested Factory, and an abstract
 * method taking that Factory and typed to return AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

/**
 * Binds the injector factory of {@link PostTargetingFragmentSubcomponent}.
 */
public abstract class AndroidModule_PostTargetingFragment {
    private AndroidModule_PostTargetingFragment() {
    }

    /**
     * AndroidInjector is used without type arguments, so inject and create accept any Object.
     */
    public interface PostTargetingFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(PostTargetingFragmentSubcomponent.Factory factory);
}
