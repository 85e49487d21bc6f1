/*
 * Injects an image selector activity from the parent component. injectImageSelectorActivity sets,
 * in order, two fragment injectors, the event bus, the Prefs instance and a new presenter. It goes
 * through the DaggerAppCompatActivity, BaseActivity, DriveActivity and ImageSelectorActivity
 * member injectors.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.images.selector.ImageSelectorActivity;
import com.cysaria.images.selector.ImageSelectorActivity_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$ImageSelectorActivitySubcomponentImpl
    implements AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent
{
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ImageSelectorActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ImageSelectorActivitySubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // Same recipe as the other subcomponents: the parent's provider map plus three empty maps,
    // requested anew on each call.
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private ImageSelectorPresenterImpl getImageSelectorPresenterImpl()
  {
    return new ImageSelectorPresenterImpl((AuthLogic)this.component.provideAuthLogicProvider.get(), (Drive2Logic)this.component.provideDrive2LogicProvider.get());
  }
  
  private ImageSelectorActivity injectImageSelectorActivity(ImageSelectorActivity activity)
  {
    // Two injectors are passed. The first is built locally by the helper above; the second comes
    // from the parent component's own getDispatchingAndroidInjectorOfFragment.
    DaggerAppCompatActivity_MembersInjector.a(activity, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.b(activity, this.component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(activity, (EventBus)this.component.provideEventBusProvider.get());
    // Prefs comes from the parent's provider, while the presenter below is constructed fresh with
    // auth and Drive2 logic.
    DriveActivity_MembersInjector.injectPrefs(activity, (Prefs)this.component.providePrefsProvider.get());
    ImageSelectorActivity_MembersInjector.injectPresenter(activity, getImageSelectorPresenterImpl());
    return activity;
  }
  
  @Override
  public void inject(ImageSelectorActivity activity)
  {
    // The helper returns the argument itself, so its result is discarded here.
    injectImageSelectorActivity(activity);
  }
}
