/*
 * Fills the dependencies of an ImageViewerActivity passed to inject, taking every value from the
 * shared DaggerAppComponent held in appComponent. The activity first receives two
 * DispatchingAndroidInjector values, one assembled here and one from the app component, and then
 * the event bus from the component's provider.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.ImageViewerActivity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$ImageViewerActivitySubcomponentImpl implements AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent {
  /**
   * Parent component whose providers and map supply every value injected here.
   */
  final DaggerAppComponent appComponent;

  DaggerAppComponent$ImageViewerActivitySubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$ImageViewerActivitySubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Combines the map from appComponent.getMapOfClassOfAndProviderOfFactoryOf with three empty maps
   * through DispatchingAndroidInjector_Factory.a. It is called again on each injection and is not
   * stored in a field.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  @Override
  public void inject(ImageViewerActivity activity) {
    injectImageViewerActivity(activity);
  }

  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
    DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    // Unlike the line above, this argument comes from appComponent's own
    // getDispatchingAndroidInjectorOfFragment rather than from the local helper.
    DaggerAppCompatActivity_MembersInjector.b(instance, appComponent.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(instance, this.appComponent.provideEventBusProvider.get());
    return instance;
  }
}
