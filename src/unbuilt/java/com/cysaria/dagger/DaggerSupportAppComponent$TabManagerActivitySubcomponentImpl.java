/*
 * Fills the injectable fields of a TabManagerActivity. inject forwards to
 * injectTabManagerActivity, which writes each field through static member-injector helpers using
 * values drawn from the parent DaggerSupportAppComponent. The support fragment injector and the
 * MainPresenterImpl are built fresh on each injection. Every other value is taken from the
 * parent's providers or methods. Only the parent reference is kept, so repeated injections share
 * no state held by this class.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.MainPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;
import com.cysaria.v3.ui.activity.TabManagerActivity;
import com.cysaria.v3.ui.activity.TabManagerActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$TabManagerActivitySubcomponentImpl implements AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent {
  final DaggerSupportAppComponent component;

  /**
   * Keeps only the parent component. All dependencies are fetched through it when injection runs.
   */
  DaggerSupportAppComponent$TabManagerActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$TabManagerActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  @Override
  public void inject(TabManagerActivity activity) {
    this.injectTabManagerActivity(activity);
  }

  /**
   * Builds a new support-fragment dispatching injector from the parent's factory map, passing
   * empty maps for the remaining three arguments.
   */
  private DispatchingAndroidInjector<Fragment>  getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Creates a new presenter from three parent providers (AuthLogic, Drive2Logic and UpdateLogic),
   * read in that order on every call.
   */
  private MainPresenterImpl  getMainPresenterImpl() {
    return new MainPresenterImpl((AuthLogic) this.component.provideAuthLogicProvider.get(), (Drive2Logic) this.component.provideDrive2LogicProvider.get(), (UpdateLogic) this.component.provideUpdateLogicProvider.get());
  }

  /**
   * Writes the fields through the DaggerAppCompatActivity, BaseActivity, DriveActivity and
   * TabManagerActivity helpers in sequence, and returns the activity it was given.
   */
  private TabManagerActivity  injectTabManagerActivity(TabManagerActivity activity) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(activity, this.getDispatchingAndroidInjectorOfFragment());
    // The framework fragment injector comes from the parent component, while the support one above
    // is made here.
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(activity, this.component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(activity, (EventBus) this.component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(activity, (Prefs) this.component.providePrefsProvider.get());
    // Each injected activity gets its own MainPresenterImpl, because getMainPresenterImpl
    // constructs a new one every time.
    TabManagerActivity_MembersInjector.injectMvpPresenter(activity, this.getMainPresenterImpl());
    return activity;
  }
}
