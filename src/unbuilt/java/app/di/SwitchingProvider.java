package app.di;

import java.util.HashMap;

import com.cysaria.android.push.AppEventManager;

import app.config.FeatureFlag;
import events.AppEventUtils;
import events.RetryManager;

/**
 * Picks what get() builds from the id fixed at construction. Every call returns a new object.
 */
@SuppressWarnings("unchecked")
public final class SwitchingProvider implements v6.b_2 {
  public final int id;

  public SwitchingProvider(int id) {
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        // Read from A7.e_2's static field. The builder below does not depend on it.
        HashMap cache = A7.e_2.q;
        // builder defaults first, then the flags switched off
        A7.f_2 builder = new A7.f_2();
        builder.a = true;
        builder.b = true;
        builder.c = true;
        // The booleans set above are overwritten next, so the builder ends with a, b and c false
        // and d set to A7.f_2.e.
        builder.d = A7.f_2.e;
        builder.c = false;
        builder.a = false;
        builder.b = false;
        return new A7.e_2(builder);
      }

      case 1: return new AppEventManager();

      case 2: return new AppEventUtils();

      // Any id other than 0, 1 or 2 falls through to RetryManager, including negative ids.
      default: return new RetryManager();
    }
  }

  /**
   * The config argument is ignored, and the provider always behaves as id 0.
   */
  public SwitchingProvider(FeatureFlag config) {
    id = 0;
  }
}
