/*
 * Supplies a home-tab fragment's dependencies from the parent component. The single public entry,
 * inject, hands the fragment to injectHomeTabFragment, which sets a fragment injector, the event
 * bus and a HomeTabPresenterImpl. Every value comes from the parent's providers or from helpers
 * that read them.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$HomeTabFragmentSubcomponentImpl
    implements AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent
{
  /**
   * Parent component whose providers and provider map back every injection here; the builder
   * passed to the constructor is not stored.
   */
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$HomeTabFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$HomeTabFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // The fragment injector is made from the parent's map plus three empty maps, and is requested
    // again on each call.
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private HomeTabPresenterImpl getHomeTabPresenterImpl()
  {
    // Built with new on each call, so two injections of one fragment yield two separate presenters
    // from the same three logic providers.
    return new HomeTabPresenterImpl((AuthLogic)this.component.provideAuthLogicProvider.get(), (Drive2Logic)this.component.provideDrive2LogicProvider.get(), (UpdateLogic)this.component.provideUpdateLogicProvider.get());
  }
  
  private HomeTabFragment injectHomeTabFragment(HomeTabFragment fragment)
  {
    DaggerFragment_MembersInjector.a(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)this.component.provideEventBusProvider.get());
    HomeTabFragment_MembersInjector.injectPresenter(fragment, getHomeTabPresenterImpl());
    return fragment;
  }
  
  @Override
  public void inject(HomeTabFragment fragment)
  {
    injectHomeTabFragment(fragment);
  }
}
