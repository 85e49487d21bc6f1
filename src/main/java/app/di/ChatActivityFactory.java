/*
 * Supplies chat activity subcomponents: each create() call type-checks the instance by casting it,
 * then returns a new ChatActivitySubcomponentImpl over the stored AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ChatActivity;
import com.cysaria.v3.ui.activity.ChatActivity;

import dagger.android.AndroidInjector;

public final class ChatActivityFactory implements AndroidModule_ChatActivity.ChatActivitySubcomponent.Factory {
  public final AppComponent component;

  public ChatActivityFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((ChatActivity) instance).getClass();
    return new ChatActivitySubcomponentImpl(component);
  }
}
