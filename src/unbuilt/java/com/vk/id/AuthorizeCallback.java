/*
 * Action that picks one of two calls by index, using the two stored objects plus the argument.
 * Index 0 applies params to a VKIDAuthParams.Builder. Any other index hands a Throwable to
 * AuthResultHandler.handleFailure with a stored Producer.
 */
package com.vk.id;

import functions.Action;
import functions.Producer;

import com.vk.id.auth.VKIDAuthParams;

public final class AuthorizeCallback implements Action {

	public final int index;
	public final Object param$viaCustomTabsParams;
	public final Object this$0;

	public AuthorizeCallback(
		final int index,
		final Object viaCustomTabsParams,
		final Object value
	) {
		this.index = index;
		this.param$viaCustomTabsParams = viaCustomTabsParams;
		this.this$0 = value;
	}

	@Override
	public final Object invoke(final Object p1) {
		// The meaning of param$viaCustomTabsParams depends on index: an AuthResultHandler here,
		// auth params at 0. Callers must match the argument type too, or the casts throw.
		if (this.index != 0) {
			return AuthResultHandler.handleFailure(
				(AuthResultHandler) this.param$viaCustomTabsParams,
				(Producer) this.this$0,
				(Throwable) p1
			);
		} else {
			return VKID$authorize$6.applyParams(
				(VKIDAuthParams) this.param$viaCustomTabsParams,
				(VKID) this.this$0,
				(VKIDAuthParams.Builder) p1
			);
		}
	}
}
