/*
 * AndroidInjector typed to FcmTokenUpdateJobService; inject fills the injected members of a given
 * job service instance.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.FcmTokenUpdateJobService;

import dagger.android.AndroidInjector;

public interface Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent extends AndroidInjector<FcmTokenUpdateJobService> {

}
