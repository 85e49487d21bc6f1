/*
 * Fills a chats tab fragment's injector, event bus and presenter from the shared AppComponent on
 * each inject() call. The instance is cast first, so any other type throws ClassCastException
 * before any field is set.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ChatsTabFragment;
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;
import org.greenrobot.eventbus.EventBus;

public final class ChatsTabFragmentSubcomponentImpl implements AndroidModule_ChatsTabFragment.ChatsTabFragmentSubcomponent {
  public final AppComponent component;

  public ChatsTabFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    ChatsTabFragment fragment = (ChatsTabFragment) instance;
    fragment.injector = component.createDispatchingInjector();
    fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
    fragment.presenter = (ChatsTabPresenter) component.chatsTabPresenter.get();
  }
}
