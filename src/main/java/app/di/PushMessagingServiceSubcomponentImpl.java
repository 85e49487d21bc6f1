/*
 * Injects a push messaging service with a notification builder and a token store. Both are read
 * from the component's providers during each inject() call, after the instance is cast to the
 * service type.
 */
package app.di;

import com.cysaria.android.push.PushMessagingService;
import com.cysaria.android.push.PushNotificationBuilder;
import com.cysaria.dagger.AndroidModule_PushMessagingService;

public final class PushMessagingServiceSubcomponentImpl implements AndroidModule_PushMessagingService.PushMessagingServiceSubcomponent {
  public final AppComponent component;

  public PushMessagingServiceSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    PushMessagingService service = (PushMessagingService) instance;
    service.pushNotificationBuilder = (PushNotificationBuilder) component.pushHandlerProvider.get();
    service.tokenStorage = component.pushServiceProvider.get();
  }
}
