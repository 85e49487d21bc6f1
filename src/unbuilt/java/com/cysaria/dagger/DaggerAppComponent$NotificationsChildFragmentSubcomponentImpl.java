/*
 * Injects a NotificationsChildFragment the same way as a MoreChildFragment. It supplies a
 * DispatchingAndroidInjector assembled from the app component's map, then the shared event bus,
 * then a new CustomUrlPresenterImpl. inject hands the fragment to
 * injectNotificationsChildFragment, which runs the three members injectors in that order and
 * returns the same instance.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$NotificationsChildFragmentSubcomponentImpl implements AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NotificationsChildFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$NotificationsChildFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Each call constructs a separate presenter from the auth logic and Drive2 logic providers, so
   * two injected fragments never share a presenter object.
   */
  private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
    return new CustomUrlPresenterImpl(appComponent.provideAuthLogicProvider.get(), appComponent.provideDrive2LogicProvider.get());
  }

  @Override
  public void inject(NotificationsChildFragment fragment) {
    injectNotificationsChildFragment(fragment);
  }

  private NotificationsChildFragment injectNotificationsChildFragment(NotificationsChildFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, this.appComponent.provideEventBusProvider.get());
    // Uses CustomUrlFragment_MembersInjector.injectPresenter, which is the same injector the
    // MoreChildFragment path uses.
    CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
    return instance;
  }
}
