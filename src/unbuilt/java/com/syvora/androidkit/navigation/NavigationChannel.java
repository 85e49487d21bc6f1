/*
 * Holds a command channel, a flow built from it, and the scope given at construction. The channel
 * and flow are created once in the constructor and shared by every send. Each sendCommands call
 * launches a coroutine in that scope on the main dispatcher, handing it the commands and this
 * object.
 */
package com.syvora.androidkit.navigation;

import builders.CoroutineBuilders;
import builders.DispatcherRegistry;
import dispatch.MainDispatchers;
import scheduling.DispatcherHolder;
import app.scope.ScopeCloseable;

import kotlinx.coroutines.channels.k_2;

/**
 * Канал для отправки команд навигации.
 * Flow для коллекции команд.
 */
public final class NavigationChannel {

	public final ScopeCloseable scope;

	public final kotlinx.coroutines.channels.c_2 commandChannel;

	public final kotlinx.coroutines.flow.c_2 commands;

	public NavigationChannel(final ScopeCloseable scope) {
		super();
		this.scope = scope;
		this.commandChannel = k_2.a(
			-1,
			6,
			null
		);
		// The flow is built from commandChannel itself, so both fields stay tied to one channel
		// instance.
		this.commands = new kotlinx.coroutines.flow.c_2(this.commandChannel);
	}

	/**
	 * Returns at once without waiting; the varargs array and this object go to the launched block,
	 * which runs later on the main dispatcher.
	 */
	public final void sendCommands(final NavigationCommand... commands) {
		// чтение поля инициализирует диспетчеры
		final DispatcherHolder defaultDispatcher = DispatcherRegistry.defaultDispatcher;
		CoroutineBuilders.launch(
			this.scope,
			MainDispatchers.dispatcher,
			null,
			new NavigationChannel$sendCommands$1(
				commands,
				this,
				null
			),
			2
		);
	}
}
