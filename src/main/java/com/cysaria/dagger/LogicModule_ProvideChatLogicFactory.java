/*
 * Turns a ChatLogicImpl from implProvider into the ChatLogic interface through
 * LogicModule.provideChatLogic. The get method pulls a fresh value from the provider on each call
 * and routes it through the static provideChatLogic, which null-checks the module's result.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.ChatLogic;
import com.cysaria.domain.logic.impl.ChatLogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideChatLogicFactory implements Factory<ChatLogic> {
  private final LogicModule module;

  private final Provider<ChatLogicImpl> implProvider;

  public LogicModule_ProvideChatLogicFactory(LogicModule module,
      Provider<ChatLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static LogicModule_ProvideChatLogicFactory create(LogicModule module,
      Provider<ChatLogicImpl> implProvider) {
    return new LogicModule_ProvideChatLogicFactory(module, implProvider);
  }

  /**
   * The module receives the concrete ChatLogicImpl and decides which ChatLogic to return; this
   * method adds only the null check.
   */
  public static ChatLogic provideChatLogic(LogicModule module, ChatLogicImpl impl) {
    ChatLogic instance = module.provideChatLogic(impl);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public ChatLogic get() {
    return provideChatLogic(module, implProvider.get());
  }
}
