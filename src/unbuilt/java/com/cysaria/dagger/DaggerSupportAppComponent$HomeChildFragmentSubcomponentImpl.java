/*
 * Injects a home child fragment from the parent component's providers. inject runs
 * injectHomeChildFragment, which supplies a fragment injector, the event bus and a presenter. The
 * presenter is a CustomUrlPresenterImpl set through CustomUrlFragment_MembersInjector, not a
 * home-specific type.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$HomeChildFragmentSubcomponentImpl
    implements AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent
{
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$HomeChildFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$HomeChildFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // Combines the parent's provider map with three empty maps. No field holds the result, so each
    // injection asks the factory again.
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private CustomUrlPresenterImpl getCustomUrlPresenterImpl()
  {
    // Unlike the tab presenters, this one takes only auth and Drive2 logic, and a new instance is
    // made per injection.
    return new CustomUrlPresenterImpl((AuthLogic)this.component.provideAuthLogicProvider.get(), (Drive2Logic)this.component.provideDrive2LogicProvider.get());
  }
  
  /**
   * Returns the same fragment it received, with its fields now set; inject ignores that return
   * value.
   */
  private HomeChildFragment injectHomeChildFragment(HomeChildFragment fragment)
  {
    DaggerFragment_MembersInjector.a(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)this.component.provideEventBusProvider.get());
    CustomUrlFragment_MembersInjector.injectPresenter(fragment, getCustomUrlPresenterImpl());
    return fragment;
  }
  
  @Override
  public void inject(HomeChildFragment fragment)
  {
    injectHomeChildFragment(fragment);
  }
}
