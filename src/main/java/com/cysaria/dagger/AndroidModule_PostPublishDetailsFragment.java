/*
 * Pairs an AndroidInjector subcomponent with an abstract method whose parameter is that
 * subcomponent's Factory and whose return type is the broader AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

/**
 * Binds the injector factory of {@link PostPublishDetailsFragmentSubcomponent}.
 */
public abstract class AndroidModule_PostPublishDetailsFragment {
    private AndroidModule_PostPublishDetailsFragment() {
    }

    public interface PostPublishDetailsFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    /**
     * Has no body; the parameter fixes which factory is accepted, and the return type is the
     * library interface.
     */
    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(PostPublishDetailsFragmentSubcomponent.Factory factory);
}
