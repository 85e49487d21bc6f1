/*
 * Dagger Android binding holder that cannot be instantiated: the subcomponent's Factory creates an
 * injector from any instance, and the abstract method exposes that Factory as a plain
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ChatJobService {

    public interface ChatJobServiceSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    private AndroidModule_ChatJobService() {
    }

    public abstract AndroidInjector.Factory bindAndroidInjectorFactory(ChatJobServiceSubcomponent.Factory factory);
}
