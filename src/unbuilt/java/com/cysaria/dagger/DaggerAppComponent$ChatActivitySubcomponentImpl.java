/*
 * Injects a chat activity: inject runs injectChatActivity, which sets five members in turn. These
 * are a support fragment injector built here, the app component's framework fragment injector, the
 * event bus, prefs, and a new chat presenter. Each remaining dependency comes from the app
 * component's providers, so their sharing is decided there.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.ChatLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.ChatActivity;
import com.cysaria.v3.ui.activity.ChatActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$ChatActivitySubcomponentImpl
  implements AndroidModule_ChatActivity$ChatActivitySubcomponent
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatActivitySubcomponentImpl(DaggerAppComponent component, DaggerAppComponent$ChatActivitySubcomponentBuilder builder)
  {
    this.component = component;
  }
  
  /**
   * Assembled anew for each injection over the app component's factory map, with the other three
   * map arguments left empty.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  /**
   * Creates a new presenter per call, combining the auth and chat logic obtained from the app
   * component's providers; whether those logic objects are shared depends on those providers.
   */
  private ChatPresenterImpl getChatPresenterImpl()
  {
    return new ChatPresenterImpl((AuthLogic)component.provideAuthLogicProvider.get(), (ChatLogic)component.provideChatLogicProvider.get());
  }
  
  private ChatActivity injectChatActivity(ChatActivity activity)
  {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(activity, getDispatchingAndroidInjectorOfFragment());
    // Unlike the support injector on the line above, this framework fragment injector is taken
    // from the app component rather than assembled locally.
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(activity, component.getDispatchingAndroidInjectorOfFragment());
    BaseActivity_MembersInjector.injectEventBus(activity, (EventBus)component.provideEventBusProvider.get());
    DriveActivity_MembersInjector.injectPrefs(activity, (Prefs)component.providePrefsProvider.get());
    ChatActivity_MembersInjector.injectPresenter(activity, getChatPresenterImpl());
    return activity;
  }
  
  @Override
  public void inject(ChatActivity activity)
  {
    injectChatActivity(activity);
  }
}
