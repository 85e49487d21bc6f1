/*
 * Fills a feed-tab fragment's fields from the parent component. inject delegates to
 * injectFeedTabFragment, which sets a fragment injector, the event bus and a presenter in turn.
 * All dependencies are fetched through the parent's providers, and the builder argument is not
 * kept.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$FeedTabFragmentSubcomponentImpl
    implements AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent
{
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$FeedTabFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$FeedTabFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }

  /**
   * Passes the parent's map of class-to-factory providers plus three empty maps to the factory. No
   * field holds the result, so this runs again on every injection.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private FeedTabPresenterImpl getFeedTabPresenterImpl()
  {
    // A new presenter is constructed on each call from the auth, Drive2 and update logic
    // providers, so every inject gives the fragment its own instance.
    return new FeedTabPresenterImpl((AuthLogic)this.component.provideAuthLogicProvider.get(), (Drive2Logic)this.component.provideDrive2LogicProvider.get(), (UpdateLogic)this.component.provideUpdateLogicProvider.get());
  }
  
  private FeedTabFragment injectFeedTabFragment(FeedTabFragment fragment)
  {
    DaggerFragment_MembersInjector.a(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)this.component.provideEventBusProvider.get());
    FeedTabFragment_MembersInjector.injectPresenter(fragment, getFeedTabPresenterImpl());
    return fragment;
  }
  
  @Override
  public void inject(FeedTabFragment fragment)
  {
    injectFeedTabFragment(fragment);
  }
}
