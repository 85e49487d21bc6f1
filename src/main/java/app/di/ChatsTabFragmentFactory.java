/*
 * Supplies chats tab fragment subcomponents: create() casts the instance, so a wrong type or null
 * fails there, and returns a new ChatsTabFragmentSubcomponentImpl holding the same AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ChatsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;

import dagger.android.AndroidInjector;

public final class ChatsTabFragmentFactory implements AndroidModule_ChatsTabFragment.ChatsTabFragmentSubcomponent.Factory {
  public final AppComponent component;

  public ChatsTabFragmentFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((ChatsTabFragment) instance).getClass();
    return new ChatsTabFragmentSubcomponentImpl(component);
  }
}
