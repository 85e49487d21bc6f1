/*
 * Provider whose every get() builds a new ReceptionActivityFactory bound to the component's
 * selfComponent field.
 */
package app.di;

import javax.inject.Provider;

public final class ReceptionActivityFactoryProvider implements Provider {
  public final AppComponent component;

  public ReceptionActivityFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ReceptionActivityFactory(component.selfComponent);
  }
}
