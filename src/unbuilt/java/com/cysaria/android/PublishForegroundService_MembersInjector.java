/*
 * Writes the four dependencies of a PublishForegroundService straight into its fields: the API
 * client, the publish logic, the prefs and the event bus. Each static method sets one field
 * without checks, so a null argument leaves that field null.
 */
package com.cysaria.android;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

public final class PublishForegroundService_MembersInjector {
  public static void injectApi(PublishForegroundService instance, Drive2Api api) {
    instance.api = api;
  }

  public static void injectLogic(PublishForegroundService instance, PublishLogic logic) {
    instance.logic = logic;
  }

  public static void injectPrefs(PublishForegroundService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectEventBus(PublishForegroundService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
