/*
 * Subcomponent for SilentPushReceiver whose inject call leaves the receiver as it is. Of its
 * constructor arguments, it keeps only the parent DaggerAppComponent.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.SilentPushReceiver;

final class DaggerAppComponent$SilentPushReceiverSubcomponentImpl
        implements AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$SilentPushReceiverSubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$SilentPushReceiverSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(SilentPushReceiver receiver) {
        // The receiver has no injected members.
    }
}
