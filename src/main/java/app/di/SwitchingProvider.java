package app.di;

import appmodule.AppModule;
import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Picks what get() builds from the id fixed at construction. Every call returns a new object.
 */
@SuppressWarnings("unchecked")
public final class SwitchingProvider implements Factory<Object> {
  public final int id;

  public SwitchingProvider(int id) {
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      // Only id 0, the event bus, is built: ids 1 to 3 (AppEventManager, AppEventUtils,
      // RetryManager) are left out, as those classes exist nowhere and nothing asks for them.
      default: {
        // Builder defaults first, then the flags switched off: no log lines for events without
        // subscribers or for subscriber exceptions, and no NoSubscriberEvent.
        return EventBus.builder()
            .logNoSubscriberMessages(false)
            .logSubscriberExceptions(false)
            .sendNoSubscriberEvent(false)
            .build();
      }
    }
  }

  /**
   * The module argument is ignored, and the provider always behaves as id 0.
   */
  public SwitchingProvider(AppModule config) {
    id = 0;
  }
}
