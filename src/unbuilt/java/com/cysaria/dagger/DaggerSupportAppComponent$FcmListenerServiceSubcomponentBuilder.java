/*
 * Stores the FcmListenerService to be injected and builds its subcomponent against the parent
 * component passed to the constructor. Its base type is the Builder nested under
 * AndroidModule_Drive2GcmListenerService.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$FcmListenerServiceSubcomponentBuilder extends AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder {
  private FcmListenerService seedInstance;

  DaggerSupportAppComponent$FcmListenerServiceSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent build() {
    // Requires seedInstance to have run first; otherwise build throws IllegalStateException naming
    // FcmListenerService.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.android.FcmListenerService.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$FcmListenerServiceSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(FcmListenerService service) {
    this.seedInstance = Preconditions.checkNotNull(service);
  }
}
