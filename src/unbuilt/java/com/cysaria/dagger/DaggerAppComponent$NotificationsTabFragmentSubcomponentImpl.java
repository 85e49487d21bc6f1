/*
 * Supplies a NotificationsTabFragment with a DispatchingAndroidInjector, the shared event bus and
 * a NotificationsTabPresenterImpl, all drawn from the app component. inject delegates to
 * injectNotificationsTabFragment. That method applies DaggerFragment_MembersInjector first, then
 * the base MVP fragment's event bus, and then the tab presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$NotificationsTabFragmentSubcomponentImpl implements AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NotificationsTabFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$NotificationsTabFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * This presenter needs three providers instead of two: auth logic, Drive2 logic and update
   * logic, passed in that order. A new presenter is built on each call.
   */
  private NotificationsTabPresenterImpl getNotificationsTabPresenterImpl() {
    return new NotificationsTabPresenterImpl(appComponent.provideAuthLogicProvider.get(), appComponent.provideDrive2LogicProvider.get(), appComponent.provideUpdateLogicProvider.get());
  }

  @Override
  public void inject(NotificationsTabFragment fragment) {
    injectNotificationsTabFragment(fragment);
  }

  private NotificationsTabFragment injectNotificationsTabFragment(NotificationsTabFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, this.appComponent.provideEventBusProvider.get());
    // The presenter is set after the event bus, through the tab's own
    // NotificationsTabFragment_MembersInjector.injectPresenter.
    NotificationsTabFragment_MembersInjector.injectPresenter(instance, getNotificationsTabPresenterImpl());
    return instance;
  }
}
