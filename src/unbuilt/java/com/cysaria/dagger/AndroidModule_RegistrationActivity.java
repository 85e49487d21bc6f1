/*
 * Dagger Android binding holder that cannot be instantiated: the nested subcomponent's Factory
 * creates an injector from any instance, and the abstract method exposes that Factory as a plain
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_RegistrationActivity {

    public interface RegistrationActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    private AndroidModule_RegistrationActivity() {
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(RegistrationActivitySubcomponent.Factory factory);
}
