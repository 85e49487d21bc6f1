/*
 * Fills a CreatePostOtherDetailsFragment's injected members from bindings held by the parent
 * DaggerAppComponent. inject hands the fragment to a private routine that assigns three members in
 * a fixed order. First is a child-fragment injector built over the parent's factory map. Then come
 * the parent's event bus and a newly constructed other-details presenter. That presenter is wired
 * with auth and publish logic. Only the parent reference is stored, so every injection builds its
 * own injector and presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostOtherDetailsPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl implements AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent {
  DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Parent component; every provider and the factory map come from it.
   */
  final DaggerAppComponent component;

  /**
   * Wraps the parent's class-to-factory map with three empty maps; each call returns a separate
   * injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Each call constructs a new presenter with AuthLogic and PublishLogic fetched and cast from the
   * parent's providers.
   */
  private CreatePostOtherDetailsPresenterImpl getCreatePostOtherDetailsPresenterImpl() {
    return new CreatePostOtherDetailsPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }

  @Override
  public void inject(CreatePostOtherDetailsFragment fragment) {
    injectCreatePostOtherDetailsFragment(fragment);
  }

  /**
   * Child-fragment injector, then event bus, then presenter are set; the same fragment reference
   * is returned.
   */
  private CreatePostOtherDetailsFragment injectCreatePostOtherDetailsFragment(CreatePostOtherDetailsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CreatePostOtherDetailsFragment_MembersInjector.injectMvpPresenter(instance, getCreatePostOtherDetailsPresenterImpl());
    return instance;
  }
}
