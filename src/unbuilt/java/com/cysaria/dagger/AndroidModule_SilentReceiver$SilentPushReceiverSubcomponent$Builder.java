/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * SilentPushReceiver.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.SilentPushReceiver;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder extends AndroidInjector.Builder<SilentPushReceiver> {
}
