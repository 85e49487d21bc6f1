package app.di;

/**
 * Each get() call returns a new PrefsProvider bound to selfComponent.
 */
public final class PrefsProviderProvider implements v6.c_2 {
  public final AppComponent component;

  public PrefsProviderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new PrefsProvider(component.selfComponent);
  }
}
