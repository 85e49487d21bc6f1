/*
 * Declares a binding that exposes the nested subcomponent's factory as an AndroidInjectorFactory;
 * that factory creates an AndroidInjector whose inject method accepts any object instance.
 */
package com.cysaria.dagger;

import v6.AndroidInjectorFactory;
import v6.AndroidInjector;

abstract public class AndroidModule_Drive2GcmRegistrationService {
    /**
     * The private constructor on an abstract class prevents instantiation and subclassing outside
     * this class.
     */
    private AndroidModule_Drive2GcmRegistrationService() {}

    public abstract AndroidInjectorFactory bindAndroidInjectorFactory(FcmTokenUpdateJobServiceSubcomponent.Factory factory);

    public interface FcmTokenUpdateJobServiceSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjectorFactory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
