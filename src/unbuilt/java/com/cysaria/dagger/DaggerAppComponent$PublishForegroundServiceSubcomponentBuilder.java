/*
 * Builder for the publish-service subcomponent. seedInstance takes the PublishForegroundService
 * and rejects null via Preconditions.checkNotNull, and build turns the stored service into a new
 * DaggerAppComponent$PublishForegroundServiceSubcomponentImpl sharing the parent component.
 */
package com.cysaria.dagger;

import com.cysaria.android.PublishForegroundService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$PublishForegroundServiceSubcomponentBuilder
        extends
        AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder {
    private PublishForegroundService seedInstance;

    DaggerAppComponent$PublishForegroundServiceSubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent build() {
        // Enforces the call order: calling build with no service seeded throws
        // IllegalStateException with the service's canonical class name.
        if (seedInstance == null) {
            throw new IllegalStateException(PublishForegroundService.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$PublishForegroundServiceSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(PublishForegroundService instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
