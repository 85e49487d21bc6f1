/*
 * Injects a ChatActivity. inject delegates to injectChatActivity, which sets five members one
 * after another. The event bus, prefs and logic objects come from providers held by the parent
 * component. The support-fragment injector is assembled locally from the parent's map, whereas the
 * framework-fragment injector is taken straight from the parent.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.ChatActivity;
import com.cysaria.v3.ui.activity.ChatActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$ChatActivitySubcomponentImpl implements AndroidModule_ChatActivity$ChatActivitySubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ChatActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ChatActivitySubcomponentBuilder builder) {
    // The builder is not stored. All later lookups go through the parent component, which must
    // already be fully constructed.
    this.component = component;
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  private ChatPresenterImpl getChatPresenterImpl() {
    // A new presenter is built on every injection, with the auth logic fetched before the chat
    // logic to match the constructor's parameter order. Whether those providers hand back shared
    // objects depends on the parent component.
    return new ChatPresenterImpl(component.provideAuthLogicProvider.get(), component.provideChatLogicProvider.get());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // This injector is built again per call from the parent's map and three empty maps. It serves
    // the support-library fragments, unlike the framework one taken from the parent.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private ChatActivity injectChatActivity(ChatActivity instance) {
    // The general members (both fragment injectors, the event bus and the prefs) are set first.
    // The ChatActivity-specific presenter is set last, and the same instance is returned.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(instance, component.providePrefsProvider.get());
    ChatActivity_MembersInjector.injectMvpPresenter(instance, getChatPresenterImpl());
    return instance;
  }
}
