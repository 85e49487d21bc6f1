/*
 * Injects an image viewer activity using only the parent component's state: two fragment injectors
 * and the event bus. Unlike the image selector activity, it gets no presenter or prefs.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.ImageViewerActivity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$ImageViewerActivitySubcomponentImpl
    implements AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent
{
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ImageViewerActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ImageViewerActivitySubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // Wraps the parent's provider map with three empty maps, calling the factory afresh on each
    // injection.
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity activity)
  {
    DaggerAppCompatActivity_MembersInjector.a(activity, getDispatchingAndroidInjectorOfFragment());
    // The second injector is not built here but taken from the parent component, while the first
    // comes from the local helper.
    DaggerAppCompatActivity_MembersInjector.b(activity, this.component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(activity, (EventBus)this.component.provideEventBusProvider.get());
    return activity;
  }
  
  @Override
  public void inject(ImageViewerActivity activity)
  {
    // The activity is modified in place; the returned reference is the same object and is dropped.
    injectImageViewerActivity(activity);
  }
}
