/*
 * Defines an AndroidInjector subcomponent and its Factory, plus an abstract method taking that
 * Factory and returning the AndroidInjector.Factory type.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

/**
 * Binds the injector factory of {@link SearchActivitySubcomponent}.
 */
public abstract class AndroidModule_SearchActivity {
    private AndroidModule_SearchActivity() {
    }

    /**
     * Inject takes a plain Object, so any instance type compiles here.
     */
    public interface SearchActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(SearchActivitySubcomponent.Factory factory);
}
