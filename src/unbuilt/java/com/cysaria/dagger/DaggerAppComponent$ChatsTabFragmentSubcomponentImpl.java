/*
 * Injects a chats tab fragment: inject runs injectChatsTabFragment, which sets the child fragment
 * injector, the event bus and a new presenter, in that order. The injector and presenter are
 * created per call. The event bus, auth logic and Drive2 logic come from the app component's
 * providers.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$ChatsTabFragmentSubcomponentImpl
  implements AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatsTabFragmentSubcomponentImpl(DaggerAppComponent component, DaggerAppComponent$ChatsTabFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }
  
  /**
   * Assembled anew on each injection over the app component's factory map, with the remaining
   * three map arguments empty.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  /**
   * Creates a new presenter for every injected fragment from the auth and Drive2 logic providers;
   * whether those logic objects are shared depends on the providers' scoping.
   */
  private ChatsTabPresenterImpl getChatsTabPresenterImpl()
  {
    return new ChatsTabPresenterImpl((AuthLogic)component.provideAuthLogicProvider.get(), (Drive2Logic)component.provideDrive2LogicProvider.get());
  }
  
  private ChatsTabFragment injectChatsTabFragment(ChatsTabFragment fragment)
  {
    // Sets the child injector first, before the event bus and presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)component.provideEventBusProvider.get());
    ChatsTabFragment_MembersInjector.injectPresenter(fragment, getChatsTabPresenterImpl());
    return fragment;
  }
  
  @Override
  public void inject(ChatsTabFragment fragment)
  {
    injectChatsTabFragment(fragment);
  }
}
