/*
 * Injects a CreateSnapStageActivity from the parent DaggerSupportAppComponent. inject runs
 * injectCreateSnapStageActivity, which sets five members in order: two dispatching fragment
 * injectors, the EventBus, the Prefs and a presenter. The presenter is a new
 * CreateSnapPresenterImpl made from the parent's AuthLogic and PublishLogic providers, so each
 * injected activity gets its own presenter, while the other values come from the parent's
 * providers.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.CreateSnapPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CreateSnapStageActivity;
import com.cysaria.v3.ui.activity.CreateSnapStageActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentImpl implements AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent {
  DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(CreateSnapStageActivity activity) {
    injectCreateSnapStageActivity(activity);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Creates a new injector on each call from the parent's class-to-factory-provider map, with
    // the remaining three map arguments empty.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CreateSnapStageActivity injectCreateSnapStageActivity(CreateSnapStageActivity instance) {
    // The injector passed here is built by this subcomponent, whereas the one on the next line
    // comes from the parent component's own getDispatchingAndroidInjectorOfFragment.
    DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
    CreateSnapStageActivity_MembersInjector.injectPresenter(instance, getCreateSnapPresenterImpl());
    return instance;
  }

  private CreateSnapPresenterImpl getCreateSnapPresenterImpl() {
    return new CreateSnapPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }
}
