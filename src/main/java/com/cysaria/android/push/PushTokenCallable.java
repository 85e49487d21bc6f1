/*
 * Returns the push token stored under "key_token", or asks the worker to fetch one when none is
 * stored, so the caller waits until that fetch ends.
 */
package com.cysaria.android.push;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class PushTokenCallable implements Callable {

	public final PushTokenWorker worker;

	public PushTokenCallable(PushTokenWorker worker) {
		this.worker = worker;
	}

	@Override
	public final Object call() throws InterruptedException {
		PushTokenWorker worker = this.worker;
		final String token = worker.tokenStorage.prefs.getString("key_token");
		if (token == null) {
			final Function2<CoroutineScope, Continuation<? super String>, Object>
					updateTokenBlock =
						(scope, continuation) -> worker.fetchToken(continuation);
			// runBlocking with the empty context runs fetchToken on the calling thread and waits
			// for it; an interrupt while waiting ends the call with InterruptedException.
			return BuildersKt
					.runBlocking(EmptyCoroutineContext.INSTANCE, updateTokenBlock);
		}

		return token;
	}
}
