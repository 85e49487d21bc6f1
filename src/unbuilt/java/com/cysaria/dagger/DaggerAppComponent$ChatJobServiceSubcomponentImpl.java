/*
 * Injects a chat job service by setting its chat logic from the app component's provider. inject
 * delegates to injectChatJobService, and nothing else is set on the service or kept here.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.ChatJobService;
import com.cysaria.android.job.ChatJobService_MembersInjector;
import com.cysaria.domain.logic.ChatLogic;

final class DaggerAppComponent$ChatJobServiceSubcomponentImpl
  implements Android5Module_ChatJobService$ChatJobServiceSubcomponent
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatJobServiceSubcomponentImpl(DaggerAppComponent component, DaggerAppComponent$ChatJobServiceSubcomponentBuilder builder)
  {
    this.component = component;
  }
  
  private ChatJobService injectChatJobService(ChatJobService service)
  {
    // The provider is asked again on every injection, so its scoping decides whether services
    // share one ChatLogic.
    ChatJobService_MembersInjector.injectChatLogic(service, (ChatLogic)component.provideChatLogicProvider.get());
    return service;
  }
  
  @Override
  public void inject(ChatJobService service)
  {
    injectChatJobService(service);
  }
}
