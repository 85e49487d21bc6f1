/*
 * Fills a CreatePostTargetingFragment's injected members from bindings in the parent
 * DaggerAppComponent. inject delegates to a private routine that sets three members. These are a
 * child-fragment dispatching injector built from the parent's factory map, the parent's event bus,
 * and a new targeting presenter. That presenter receives auth and publish logic. Only the parent
 * reference persists, so repeated injections each get a separate injector and presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostTargetingPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostTargetingFragmentSubcomponentImpl implements AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent {
  DaggerAppComponent$CreatePostTargetingFragmentSubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreatePostTargetingFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Parent component from which all providers and the factory map are read.
   */
  final DaggerAppComponent component;

  /**
   * Uses the parent's class-to-factory map and three empty maps, creating a distinct injector on
   * every call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Constructs a new presenter on each call; the AuthLogic argument comes first, then
   * PublishLogic, both from parent providers.
   */
  private CreatePostTargetingPresenterImpl getCreatePostTargetingPresenterImpl() {
    return new CreatePostTargetingPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }

  @Override
  public void inject(CreatePostTargetingFragment fragment) {
    injectCreatePostTargetingFragment(fragment);
  }

  /**
   * Sets the child-fragment injector, the event bus and then the presenter, returning the same
   * fragment it received.
   */
  private CreatePostTargetingFragment injectCreatePostTargetingFragment(CreatePostTargetingFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CreatePostTargetingFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostTargetingPresenterImpl());
    return instance;
  }
}
