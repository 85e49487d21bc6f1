/*
 * Injects a ChatsTabFragment. inject calls injectChatsTabFragment, which sets three members: the
 * child-fragment injector, the event bus and a presenter. The event bus and logic objects come
 * from providers on the parent component; the child injector is assembled here from the parent's
 * map.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$ChatsTabFragmentSubcomponentImpl implements AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ChatsTabFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ChatsTabFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  @Override
  public void inject(ChatsTabFragment fragment) {
    injectChatsTabFragment(fragment);
  }

  private ChatsTabPresenterImpl getChatsTabPresenterImpl() {
    // Each injection creates its own ChatsTabPresenterImpl from the auth logic and the Drive2
    // logic, taken in that order from the parent's providers.
    return new ChatsTabPresenterImpl(component.provideAuthLogicProvider.get(), component.provideDrive2LogicProvider.get());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // This injector is re-created per call from the parent's map plus three empty maps, and handed
    // to the fragment for its children.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private ChatsTabFragment injectChatsTabFragment(ChatsTabFragment instance) {
    // The child-fragment injector and the event bus are set before the presenter, and the same
    // fragment instance is returned once all three members are filled.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    ChatsTabFragment_MembersInjector.injectMvpPresenter(instance, getChatsTabPresenterImpl());
    return instance;
  }
}
