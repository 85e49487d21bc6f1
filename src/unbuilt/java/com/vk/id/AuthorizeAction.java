/*
 * Producer that picks one of two calls by index and passes it the two stored objects. Index 0
 * passes them to trackResult as auth params and stat params. Any other index passes them to
 * VKID.createAuthProvidersChooser as deps and a VKID.
 */
package com.vk.id;

import functions.Producer;

import com.vk.id.auth.VKIDAuthParams;
import com.vk.id.internal.di.VKIDDeps;

public final class AuthorizeAction implements Producer {

	public final int index;
	public final Object param;
	public final Object this$0;

	public AuthorizeAction(
		final int index,
		final Object param,
		final Object value
	) {
		this.index = index;
		this.param = param;
		this.this$0 = value;
	}

	@Override
	public final Object invoke() {
		// The casts decide what param and this$0 must hold for each index; a wrong pairing throws
		// ClassCastException inside invoke, not at construction.
		if (this.index != 0) {
			return VKID.createAuthProvidersChooser(
				(VKIDDeps) this.param,
				(VKID) this.this$0
			);
		} else {
			return VKID$authorize$6$1$onAuthResult$1.trackResult(
				(VKIDAuthParams) this.param,
				(StatParams) this.this$0
			);
		}
	}
}
