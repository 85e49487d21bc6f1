/*
 * Fills the injectable fields of a StartupActivity. inject passes the activity to
 * injectStartupActivity, which sets each field through static member-injector helpers. Values come
 * from the parent DaggerSupportAppComponent, except the support fragment injector and the startup
 * presenter, which this class builds anew on every injection. The only state is the parent
 * reference, so one instance can inject any number of activities.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AppCookieManager;
import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.StartupPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;
import com.cysaria.v3.ui.activity.StartupActivity;
import com.cysaria.v3.ui.activity.StartupActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$StartupActivitySubcomponentImpl implements AndroidModule_StartupActivity.StartupActivitySubcomponent {
  final DaggerSupportAppComponent component;

  /**
   * Every provider lookup below goes through the stored parent component.
   */
  DaggerSupportAppComponent$StartupActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$StartupActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  @Override
  public void inject(StartupActivity activity) {
    this.injectStartupActivity(activity);
  }

  /**
   * Returns a new support-fragment dispatching injector on each call. It is built from the
   * parent's factory map, and the other three arguments are empty maps.
   */
  private DispatchingAndroidInjector<Fragment>  getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Each call makes a fresh presenter that wraps whatever AuthLogic the parent's provider returns
   * at that moment. Nothing is cached here.
   */
  private StartupPresenterImpl  getStartupPresenterImpl() {
    return new StartupPresenterImpl((AuthLogic) this.component.provideAuthLogicProvider.get());
  }

  /**
   * Sets fields through the helpers for DaggerAppCompatActivity, BaseActivity, DriveActivity and
   * StartupActivity in that order, then returns the same activity instance.
   */
  private StartupActivity  injectStartupActivity(StartupActivity activity) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(activity, this.getDispatchingAndroidInjectorOfFragment());
    // Unlike the line above, the framework fragment injector comes from the parent component
    // rather than being built locally.
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(activity, this.component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(activity, (EventBus) this.component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(activity, (Prefs) this.component.providePrefsProvider.get());
    // A new StartupPresenterImpl is created for this activity, so two injected activities never
    // share a presenter made here.
    StartupActivity_MembersInjector.injectMvpPresenter(activity, this.getStartupPresenterImpl());
    StartupActivity_MembersInjector.injectCookieManager(activity, (AppCookieManager) this.component.provideCookieManagerProvider.get());
    return activity;
  }
}
