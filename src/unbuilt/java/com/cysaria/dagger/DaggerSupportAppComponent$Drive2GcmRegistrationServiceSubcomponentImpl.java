/*
 * Injects a Drive2GcmRegistrationService with a single dependency, the AuthLogic from the parent
 * component's provider. Unlike the activity and fragment subcomponents, this one builds no
 * dispatching injector or presenter.
 */
package com.cysaria.dagger;

import com.cysaria.android.Drive2GcmRegistrationService;
import com.cysaria.android.Drive2GcmRegistrationService_MembersInjector;
import com.cysaria.domain.logic.AuthLogic;

final class DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl implements AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent {
  DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(Drive2GcmRegistrationService service) {
    injectDrive2GcmRegistrationService(service);
  }

  private Drive2GcmRegistrationService injectDrive2GcmRegistrationService(Drive2GcmRegistrationService instance) {
    // The AuthLogic is read from the parent provider at injection time and cast to the injector
    // method's parameter type.
    Drive2GcmRegistrationService_MembersInjector.injectLogic(instance, (AuthLogic) component.provideAuthLogicProvider.get());
    return instance;
  }
}
