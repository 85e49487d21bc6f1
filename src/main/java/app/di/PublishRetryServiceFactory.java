/*
 * Supplies publish retry service subcomponents: create() casts the instance to check its type and
 * returns a new PublishRetryServiceSubcomponentImpl bound to the same AppComponent, without
 * storing the instance.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_PublishRetryService;
import com.cysaria.publish.PublishRetryService;

import dagger.android.AndroidInjector;

public final class PublishRetryServiceFactory implements AndroidModule_PublishRetryService.PublishRetryServiceSubcomponent.Factory {
  public final AppComponent component;

  public PublishRetryServiceFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PublishRetryService) instance).getClass();
    return new PublishRetryServiceSubcomponentImpl(component);
  }
}
