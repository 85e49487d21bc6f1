/*
 * A single Dagger factory type that builds one of two objects chosen by switchId: a
 * PushNotificationBuilder for 0 and a ClearAuthUseCase for any other value. All four Provider
 * fields are read again on every get(), and each call constructs a new instance, so nothing is
 * cached here. The same fields carry different dependencies in each branch, so whoever creates
 * this object must pass the providers in the order that the chosen branch reads them.
 */
package com.cysaria.android.push;

import android.content.Context;

import app.di.PrefsProvider;
import app.wiring.DbProvider;

import com.cysaria.dagger.LogicModule_ProvideDrive2LogicFactory;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.NotificationPrefs;
import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.v3.auth.domain.ClearAuthUseCase;
import com.cysaria.v3.user.domain.UserIdStorage;

import analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SwitchingProvider implements Factory<Object> {

	/**
	 * Fixed at construction, so a given instance always builds the same kind of object.
	 */
	public final int switchId;
	/**
	 * Yields a Context when switchId is 0, but a UserIdStorage in every other case.
	 */
	public final Provider contextSource;
	public final Provider firstSource;
	public final Provider secondSource;
	public final Provider thirdSource;

	public SwitchingProvider(
			Provider contextSource, Provider firstSource, Provider secondSource,
			Provider thirdSource, int switchId) {
		this.switchId = switchId;
		this.contextSource = contextSource;
		this.firstSource = firstSource;
		this.secondSource = secondSource;
		this.thirdSource = thirdSource;
	}

	@Override
	public final Object get() {
		PushNotificationBuilder notificationBuilder;

		switch (this.switchId) {
			case 0: {
				Context context = (Context) this.contextSource.get();
				// These casts need the exact provider classes named here; a provider of any other
				// class fails with ClassCastException before its get() is reached.
				final Analytics analytics = (Analytics) ((PrefsProvider) this.firstSource).get();
				final Drive2Logic drive2Logic = (Drive2Logic) ((LogicModule_ProvideDrive2LogicFactory) this.secondSource).get();
				final NotificationPrefs notificationPrefs = (NotificationPrefs) ((PrefsProvider) this.thirdSource).get();
				notificationBuilder = new PushNotificationBuilder(context, analytics, drive2Logic, notificationPrefs);
				return notificationBuilder;
			}
			default: {
				// The argument order of ClearAuthUseCase matches the field order: context, first,
				// second, third.
				UserIdStorage cookiesStorage = (UserIdStorage) this.contextSource.get();
				final ApiPrefs apiPrefs = (ApiPrefs) ((PrefsProvider) this.firstSource).get();
				final UpdatePrefs updatePrefs = (UpdatePrefs) ((PrefsProvider) this.secondSource).get();
				final DbProvider ormDb = (DbProvider) ((PrefsProvider) this.thirdSource).get();
				ClearAuthUseCase clearAuthUseCase = new ClearAuthUseCase(cookiesStorage, apiPrefs, updatePrefs, ormDb);
				return clearAuthUseCase;
			}
		}
	}
}
