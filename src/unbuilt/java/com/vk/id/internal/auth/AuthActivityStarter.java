/*
 * Producer that hands a Bundle and an AuthActivity to one of two handlers.
 */
package com.vk.id.internal.auth;

import android.os.Bundle;

import functions.Producer;

public final class AuthActivityStarter implements Producer {

	public final int index;

	public final Bundle param$params;

	public final AuthActivity this$0;

	/**
	 * Argument order alone selects behaviour: Bundle first sets index 1, so invoke calls
	 * handleExtras.
	 */
	public AuthActivityStarter(
		final Bundle params,
		final AuthActivity authActivity
	) {
		this.index = 1;
		this.param$params = params;
		this.this$0 = authActivity;
	}

	/**
	 * Activity first sets index 0, so invoke calls handleSavedState instead; swapping arguments
	 * changes the handler.
	 */
	public AuthActivityStarter(
		final AuthActivity authActivity,
		final Bundle params
	) {
		this.index = 0;
		this.this$0 = authActivity;
		this.param$params = params;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0 -> {
				final AuthActivity activity = this.this$0;
				return AuthActivity.handleSavedState(this.param$params, activity);
			}
			default -> {
				return AuthActivity.handleExtras(this.param$params, this.this$0);
			}
		}
	}
}
