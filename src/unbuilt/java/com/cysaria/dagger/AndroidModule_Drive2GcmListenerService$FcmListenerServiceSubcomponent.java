/*
 * A subcomponent type whose inject method fills the dependencies of an FcmListenerService.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;

import dagger.android.AndroidInjector;

public interface AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent extends AndroidInjector<FcmListenerService> {
}
