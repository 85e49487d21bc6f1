package app.di;

import javax.inject.Provider;

/**
 * Each get() call returns a new CustomUrlActivityFactory bound to selfComponent.
 */
public final class PrefsProviderProvider implements Provider {
  public final AppComponent component;

  public PrefsProviderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new CustomUrlActivityFactory(component.selfComponent);
  }
}
