/*
 * Injects a CreatePostAdditionalInfoFragment. inject hands it to
 * injectCreatePostAdditionalInfoFragment, which sets the child-fragment injector, the event bus
 * and a presenter in that order. All dependencies are read from providers on the parent component
 * kept by the constructor. The builder passed in is not retained.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CreatePostAdditionalPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl implements AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  @Override
  public void inject(CreatePostAdditionalInfoFragment fragment) {
    injectCreatePostAdditionalInfoFragment(fragment);
  }

  private CreatePostAdditionalPresenterImpl getCreatePostAdditionalPresenterImpl() {
    // A fresh presenter is created per injection from three logic objects: auth, publish and
    // update. They are fetched in that order because it matches the constructor's parameters.
    // Swapping providers here would hand the presenter mismatched collaborators.
    return new CreatePostAdditionalPresenterImpl(component.provideAuthLogicProvider.get(), component.providePublishLogicProvider.get(), component.provideUpdateLogicProvider.get());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // This injector is rebuilt each time from the parent's map and three empty maps, so fragments
    // never share one.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CreatePostAdditionalInfoFragment injectCreatePostAdditionalInfoFragment(CreatePostAdditionalInfoFragment instance) {
    // The presenter is set last, after the child injector and the event bus. The instance passed
    // in is returned unchanged apart from those three members.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    CreatePostAdditionalInfoFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostAdditionalPresenterImpl());
    return instance;
  }
}
