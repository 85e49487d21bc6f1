/*
 * Each get() call returns a new StartupActivityFactory bound to the component's selfComponent
 * field.
 */
package app.di;

import javax.inject.Provider;

public final class ExtraInjectorFactoryProvider implements Provider {
  public final AppComponent component;

  public ExtraInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new StartupActivityFactory(component.selfComponent);
  }
}
