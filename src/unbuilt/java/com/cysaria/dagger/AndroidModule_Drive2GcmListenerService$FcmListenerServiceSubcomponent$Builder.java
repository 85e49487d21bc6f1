/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * FcmListenerService.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder extends AndroidInjector.Builder<FcmListenerService> {
}
