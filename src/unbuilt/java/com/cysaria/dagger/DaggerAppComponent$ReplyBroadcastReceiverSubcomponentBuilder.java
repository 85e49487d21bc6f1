/*
 * Takes a ReplyBroadcastReceiver through seedInstance, which throws on null via
 * Preconditions.checkNotNull. build later produces a
 * DaggerAppComponent$ReplyBroadcastReceiverSubcomponentImpl from the parent component this builder
 * was constructed with.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.ReplyBroadcastReceiver;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ReplyBroadcastReceiverSubcomponentBuilder
        extends
        AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent$Builder {
    private ReplyBroadcastReceiver seedInstance;

    DaggerAppComponent$ReplyBroadcastReceiverSubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent build() {
        // build needs a receiver seeded first; otherwise it throws IllegalStateException and no
        // subcomponent is created.
        if (seedInstance == null) {
            throw new IllegalStateException(ReplyBroadcastReceiver.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$ReplyBroadcastReceiverSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(ReplyBroadcastReceiver instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    /**
     * Parent component, fixed at construction and handed to each built subcomponent.
     */
    final DaggerAppComponent component;
}
