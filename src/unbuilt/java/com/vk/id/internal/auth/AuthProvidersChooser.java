/*
 * Kotlin suspend-style contract: chooseBest gets auth params and the continuation that receives
 * the chosen VKIDAuthProvider.
 */
package com.vk.id.internal.auth;

import coroutine.context.Continuation;

import com.vk.id.auth.VKIDAuthParams;

public interface AuthProvidersChooser {
	Object chooseBest(
		VKIDAuthParams authParams,
		Continuation<? super VKIDAuthProvider> $completion
	);
}
