/*
 * Takes the Drive2GcmRegistrationService instance to be injected and builds a
 * Drive2GcmRegistrationService subcomponent linked to the parent component supplied to the
 * constructor. A non-null service has to be seeded before build is called.
 */
package com.cysaria.dagger;

import com.cysaria.android.Drive2GcmRegistrationService;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder extends AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent$Builder {
  private Drive2GcmRegistrationService seedInstance;

  DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent build() {
    // An unseeded builder throws IllegalStateException here, with a message built from the
    // service's canonical class name.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.android.Drive2GcmRegistrationService.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(Drive2GcmRegistrationService service) {
    this.seedInstance = Preconditions.checkNotNull(service);
  }
}
