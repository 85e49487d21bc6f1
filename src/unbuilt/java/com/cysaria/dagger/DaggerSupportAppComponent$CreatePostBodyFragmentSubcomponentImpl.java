/*
 * Injects a CreatePostBodyFragment. inject forwards to injectCreatePostBodyFragment, which sets
 * the child-fragment injector, the event bus and a presenter. All come from the parent component
 * captured at construction; the builder argument is dropped.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CreatePostBodyPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentImpl implements AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  @Override
  public void inject(CreatePostBodyFragment fragment) {
    injectCreatePostBodyFragment(fragment);
  }

  private CreatePostBodyPresenterImpl getCreatePostBodyPresenterImpl() {
    // Each injection gets its own presenter, built from the auth logic and the publish logic in
    // the constructor's parameter order.
    return new CreatePostBodyPresenterImpl(component.provideAuthLogicProvider.get(), component.providePublishLogicProvider.get());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // This injector is produced again on every call from the parent's map and three empty maps.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CreatePostBodyFragment injectCreatePostBodyFragment(CreatePostBodyFragment instance) {
    // The three members are set in a fixed order, ending with the presenter, and the same fragment
    // is returned.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    CreatePostBodyFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostBodyPresenterImpl());
    return instance;
  }
}
