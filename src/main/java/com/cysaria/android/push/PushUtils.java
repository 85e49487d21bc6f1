package com.cysaria.android.push;

import com.cysaria.domain.prefs.Prefs;

import javax.inject.Inject;

/**
 * The push token store of the token worker: a token a push platform left under "key_token" is
 * sent as it is; without one the worker asks Firebase Messaging.
 */
public final class PushUtils {

	public final Prefs prefs;

	@Inject
	public PushUtils(Prefs prefs) {
		this.prefs = prefs;
	}
}
