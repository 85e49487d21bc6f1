/*
 * Injects a CustomUrlFragment using providers from the parent DaggerSupportAppComponent.
 * injectCustomUrlFragment fills three members in order: a dispatching fragment injector built
 * here, the EventBus, and a new CustomUrlPresenterImpl constructed from the parent's AuthLogic and
 * Drive2Logic providers. Nothing is cached in this subcomponent, so each inject call creates a new
 * injector and a new presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$CustomUrlFragmentSubcomponentImpl implements AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent {
  DaggerSupportAppComponent$CustomUrlFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CustomUrlFragmentSubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(CustomUrlFragment fragment) {
    injectCustomUrlFragment(fragment);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Combines the parent's class-to-factory-provider map with three empty maps into a new
    // injector on every call.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
    // Both arguments are fetched from the parent's providers at call time, and the casts narrow
    // them to AuthLogic and Drive2Logic.
    return new CustomUrlPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (Drive2Logic) component.provideDrive2LogicProvider.get());
  }

  private CustomUrlFragment injectCustomUrlFragment(CustomUrlFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
    return instance;
  }
}
