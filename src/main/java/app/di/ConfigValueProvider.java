/*
 * Returns a fixed configuration value chosen by id: Boolean.FALSE for id 0, and a constant URL
 * string for any other id, negative ones included.
 */
package app.di;

import appmodule.AppModule;
import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ConfigValueProvider implements Factory<Object> {
  public final AppModule config;

  public final int id;

  public ConfigValueProvider(AppModule config, int id) {
    this.config = config;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0:
        // Config is dereferenced only so that a null module fails with NullPointerException, and
        // its contents are never read.
        config.getClass();
        return Boolean.FALSE;

      default:
        config.getClass();
        return "https://www.carsite.example/";
    }
  }
}
