/*
 * A subcomponent type whose inject method fills the dependencies of a SilentPushReceiver.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.SilentPushReceiver;

import dagger.android.AndroidInjector;

public interface AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent extends AndroidInjector<SilentPushReceiver> {
}
