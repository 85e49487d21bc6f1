/*
 * Supplies a CustomUrlActivity with dependencies taken from the parent DaggerSupportAppComponent.
 * injectCustomUrlActivity sets, in this order, two dispatching fragment injectors, the EventBus,
 * the Prefs and a presenter. The presenter is a SimplePresenterImpl that needs only the parent's
 * AuthLogic, and a new one is made for each injection.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CustomUrlActivity;
import com.cysaria.v3.ui.activity.CustomUrlActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$CustomUrlActivitySubcomponentImpl implements AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent {
  DaggerSupportAppComponent$CustomUrlActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CustomUrlActivitySubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(CustomUrlActivity activity) {
    injectCustomUrlActivity(activity);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Each call creates a fresh injector from the parent's map of class-to-factory providers plus
    // three empty maps.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CustomUrlActivity injectCustomUrlActivity(CustomUrlActivity instance) {
    DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    // Unlike the line above, this injector is fetched from the parent component rather than built
    // by this subcomponent.
    DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
    CustomUrlActivity_MembersInjector.injectPresenter(instance, getSimplePresenterImpl());
    return instance;
  }

  private SimplePresenterImpl getSimplePresenterImpl() {
    // The cast narrows what the parent's AuthLogic provider returns to the constructor's parameter
    // type.
    return new SimplePresenterImpl((AuthLogic) component.provideAuthLogicProvider.get());
  }
}
