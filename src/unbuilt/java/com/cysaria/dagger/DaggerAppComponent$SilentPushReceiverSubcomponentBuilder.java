/*
 * Accepts a SilentPushReceiver via seedInstance and builds a
 * DaggerAppComponent$SilentPushReceiverSubcomponentImpl for the parent DaggerAppComponent given at
 * construction.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.SilentPushReceiver;

import dagger.internal.Preconditions;

final class DaggerAppComponent$SilentPushReceiverSubcomponentBuilder
        extends AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder {
    private SilentPushReceiver seedInstance;

    DaggerAppComponent$SilentPushReceiverSubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent build() {
        // Calling build before seedInstance leaves the field null and throws IllegalStateException
        // naming the receiver class.
        if (seedInstance == null) {
            throw new IllegalStateException(SilentPushReceiver.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$SilentPushReceiverSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(SilentPushReceiver instance) {
        // Preconditions.checkNotNull makes a null receiver fail at seeding instead of at build.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
