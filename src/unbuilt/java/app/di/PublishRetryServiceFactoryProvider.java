package app.di;

/**
 * Each get() call returns a new factory bound to the component's selfComponent.
 */
public final class PublishRetryServiceFactoryProvider implements v6.c_2 {
  public final AppComponent component;

  public PublishRetryServiceFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new PublishRetryServiceFactory(component.selfComponent);
  }
}
