/*
 * Writes the given event bus into the protected eventBus field that BaseActivity's lifecycle
 * methods use.
 */
package com.cysaria.v3.ui.activity;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public final class BaseActivity_MembersInjector {
	public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}

}
