/*
 * Fills a CreatePostFeedbackFragment's injected members from bindings in the parent
 * DaggerAppComponent. The inject entry point delegates to a private routine that sets three
 * members. These are a child-fragment dispatching injector built from the parent's factory map,
 * the parent's event bus, and a fresh feedback presenter. That presenter takes auth and publish
 * logic from the parent's providers. Nothing is cached between calls, so injecting twice yields
 * two distinct presenters and injectors.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostFeedbackPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentImpl implements AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent {
  DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Source of all providers and the fragment factory map used below.
   */
  final DaggerAppComponent component;

  /**
   * Combines the parent's fragment-class-to-factory map with three empty maps; a new injector
   * object results from each call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * New presenter on every call; AuthLogic is the first constructor argument and PublishLogic the
   * second, both cast from the parent's providers.
   */
  private CreatePostFeedbackPresenterImpl getCreatePostFeedbackPresenterImpl() {
    return new CreatePostFeedbackPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }

  @Override
  public void inject(CreatePostFeedbackFragment fragment) {
    injectCreatePostFeedbackFragment(fragment);
  }

  /**
   * Order of assignment is injector, event bus, then presenter; the method returns the instance it
   * received so callers can chain.
   */
  private CreatePostFeedbackFragment injectCreatePostFeedbackFragment(CreatePostFeedbackFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CreatePostFeedbackFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostFeedbackPresenterImpl());
    return instance;
  }
}
