/*
 * Injects a FeedChildFragment from the parent DaggerSupportAppComponent. injectFeedChildFragment
 * sets three members in order: a dispatching fragment injector built here, the EventBus, and a
 * presenter. The presenter is a new CustomUrlPresenterImpl from the parent's AuthLogic and
 * Drive2Logic providers. It is set through CustomUrlFragment_MembersInjector.injectPresenter, the
 * same presenter type and injector method that the CustomUrlFragment subcomponent uses.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$FeedChildFragmentSubcomponentImpl implements AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent {
  DaggerSupportAppComponent$FeedChildFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$FeedChildFragmentSubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(FeedChildFragment fragment) {
    injectFeedChildFragment(fragment);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // A new injector is built on each call from the parent's class-to-factory-provider map and
    // three empty maps.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private FeedChildFragment injectFeedChildFragment(FeedChildFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
    return instance;
  }

  private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
    // Each call constructs a separate presenter; the casts narrow the results of the parent's
    // providers.
    return new CustomUrlPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (Drive2Logic) component.provideDrive2LogicProvider.get());
  }
}
