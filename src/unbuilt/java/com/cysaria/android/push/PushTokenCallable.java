package com.cysaria.android.push;

import coroutines.CoroutineBuilders;

import java.util.concurrent.Callable;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Returns the stored push token, or blocks the calling thread to fetch one when none is stored.
 */
public final class PushTokenCallable implements Callable {

	public final PushTokenWorker worker;

	public PushTokenCallable(PushTokenWorker worker) {
		this.worker = worker;
	}

	@Override
	public final Object call() {
		PushTokenWorker worker = this.worker;
		final String token = worker.tokenStorage.prefs.getString("key_token");
		// A missing "key_token" starts the update coroutine with runBlocking, so this call must
		// not run on a thread that cannot block.
		if (token == null) {
			final PushTokenWorker$createWork$updateTokenSingle$1$1
					updateTokenBlock =
						new PushTokenWorker$createWork$updateTokenSingle$1$1(
							worker, null);
			return CoroutineBuilders
					.runBlocking(EmptyCoroutineContext.INSTANCE, updateTokenBlock);
		}

		return token;
	}
}
