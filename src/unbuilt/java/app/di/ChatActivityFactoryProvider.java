package app.di;

/**
 * Each get() call returns a new factory bound to the component's selfComponent.
 */
public final class ChatActivityFactoryProvider implements v6.c_2 {
  public final AppComponent component;

  public ChatActivityFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ChatActivityFactory(component.selfComponent);
  }
}
