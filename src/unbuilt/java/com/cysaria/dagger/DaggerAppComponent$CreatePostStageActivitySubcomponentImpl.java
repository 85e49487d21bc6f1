/*
 * Fills a CreatePostStageActivity's injected members from the parent DaggerAppComponent. inject
 * sets five members in order. First is a support-fragment injector built here from the parent's
 * factory map. Second is a framework-fragment injector taken directly from the parent. Then come
 * the event bus and prefs from parent providers. Last is a new create-post presenter wired with
 * auth, update and publish logic. Only the parent reference is stored, so each injection creates
 * its own support-fragment injector and presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.CreatePostPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CreatePostStageActivity;
import com.cysaria.v3.ui.activity.CreatePostStageActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostStageActivitySubcomponentImpl implements AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent {
  DaggerAppComponent$CreatePostStageActivitySubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreatePostStageActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Parent component supplying providers, the factory map and the framework-fragment injector.
   */
  final DaggerAppComponent component;

  /**
   * Builds the support-library fragment injector from the parent's factory map plus three empty
   * maps, new on every call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * New presenter per call; its constructor takes AuthLogic, UpdateLogic and PublishLogic in that
   * order, each fetched from a parent provider.
   */
  private CreatePostPresenterImpl getCreatePostPresenterImpl() {
    return new CreatePostPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (UpdateLogic) component.provideUpdateLogicProvider.get(), (PublishLogic) component.providePublishLogicProvider.get());
  }

  @Override
  public void inject(CreatePostStageActivity activity) {
    injectCreatePostStageActivity(activity);
  }

  /**
   * Support-fragment injector first, then framework-fragment injector, event bus, prefs and
   * finally the presenter; the same activity is returned.
   */
  private CreatePostStageActivity injectCreatePostStageActivity(CreatePostStageActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Unlike the support-fragment injector above, this one comes from the parent's own method
    // rather than being built in this class.
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
    CreatePostStageActivity_MembersInjector.injectMvpPresenter(instance, getCreatePostPresenterImpl());
    return instance;
  }
}
