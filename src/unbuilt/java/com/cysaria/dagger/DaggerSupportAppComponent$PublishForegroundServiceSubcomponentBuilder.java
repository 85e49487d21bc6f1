/*
 * Collects the PublishForegroundService to inject and, on build, creates a
 * PublishForegroundServiceSubcomponentImpl for the parent component. Its base type is
 * AndroidModule_PostPublishService's builder. The service must be seeded with a non-null value
 * before build.
 */
package com.cysaria.dagger;

import com.cysaria.android.PublishForegroundService;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$PublishForegroundServiceSubcomponentBuilder extends AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder {
    /**
     * Holds the seeded service; stays null until seedInstance succeeds.
     */
    private PublishForegroundService seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$PublishForegroundServiceSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent build() {
        // An unseeded builder throws IllegalStateException with
        // "com.cysaria.android.PublishForegroundService must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(PublishForegroundService.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$PublishForegroundServiceSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(PublishForegroundService publishForegroundService) {
        // checkNotNull turns a null service into an immediate NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(publishForegroundService);
    }
}
