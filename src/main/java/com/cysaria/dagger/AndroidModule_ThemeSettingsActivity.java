/*
 * Holds an AndroidInjector subcomponent and its Factory, with an abstract method that takes the
 * Factory and is typed to return AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

/**
 * Binds the injector factory of {@link ThemeSettingsActivitySubcomponent}.
 */
public abstract class AndroidModule_ThemeSettingsActivity {
    /**
     * The private constructor stops creation or extension of this class from outside its body.
     */
    private AndroidModule_ThemeSettingsActivity() {
    }

    public interface ThemeSettingsActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(ThemeSettingsActivitySubcomponent.Factory factory);
}
