/*
 * Fills a CreatePostBodyFragment's injected members from bindings held by the parent
 * DaggerAppComponent. A call to inject sets three members on the fragment. First comes a
 * child-fragment injector built from the parent's factory map. Next is the event bus from the
 * parent's provider. Last is a newly built presenter that receives auth and publish logic from the
 * parent. The only state kept is the parent reference, so every inject call builds a new
 * dispatching injector and a new presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostBodyPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostBodyFragmentSubcomponentImpl implements AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent {
  DaggerAppComponent$CreatePostBodyFragmentSubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreatePostBodyFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Parent component whose providers and factory map supply every dependency injected here.
   */
  final DaggerAppComponent component;

  /**
   * Passes the parent's map of fragment classes to injector factories, plus three empty maps, and
   * returns a new injector on each call rather than a cached one.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Builds a new presenter per call, taking AuthLogic then PublishLogic from the parent's
   * providers in the constructor's argument order.
   */
  private CreatePostBodyPresenterImpl getCreatePostBodyPresenterImpl() {
    return new CreatePostBodyPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }

  @Override
  public void inject(CreatePostBodyFragment fragment) {
    injectCreatePostBodyFragment(fragment);
  }

  /**
   * Sets the child-fragment injector, the event bus and the presenter in that sequence, then
   * returns the same fragment it was given.
   */
  private CreatePostBodyFragment injectCreatePostBodyFragment(CreatePostBodyFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CreatePostBodyFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostBodyPresenterImpl());
    return instance;
  }
}
