/*
 * Supplies push messaging service subcomponents. create() casts the instance, so a wrong type or
 * null fails there, then returns a new PushMessagingServiceSubcomponentImpl sharing this factory's
 * AppComponent.
 */
package app.di;

import com.cysaria.android.push.PushMessagingService;
import com.cysaria.dagger.AndroidModule_PushMessagingService;

import dagger.android.AndroidInjector;

public final class PushMessagingServiceFactory implements AndroidModule_PushMessagingService.PushMessagingServiceSubcomponent.Factory {
  public final AppComponent component;

  public PushMessagingServiceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PushMessagingService) instance).getClass();
    return new PushMessagingServiceSubcomponentImpl(component);
  }
}
