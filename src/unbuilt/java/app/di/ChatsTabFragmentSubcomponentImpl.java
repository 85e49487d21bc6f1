package app.di;

import com.cysaria.dagger.AndroidModule_ChatsTabFragment;
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;

/**
 * Injects ChatsTabFragment with values taken straight from the component providers on every call.
 */
public final class ChatsTabFragmentSubcomponentImpl implements AndroidModule_ChatsTabFragment.ChatsTabFragmentSubcomponent {
  public final AppComponent component;

  public ChatsTabFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    ChatsTabFragment fragment = (ChatsTabFragment) instance;
    fragment.dispatchingInjector = component.createDispatchingInjector();
    fragment.timeProvider = (A7.e_2) component.timeProvider.get();
    // Each provider must yield the cast type, or a ClassCastException is thrown during injection.
    fragment.chatsTabPresenter = (ChatsTabPresenter) component.chatsTabPresenter.get();
    fragment.authPresenter = (AuthPresenter) component.authPresenter.get();
  }
}
