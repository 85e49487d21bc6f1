/*
 * Producer that runs one AuthActivity step on the stored activity, chosen by index: 0 starts the
 * flow, 1 cancels, 2 finishes with error.
 */
package com.vk.id.internal.auth;

import functions.Producer;

public final class AuthActivityCallback implements Producer {

	public final int index;
	public final AuthActivity this$0;

	public AuthActivityCallback(
		final AuthActivity authActivity,
		final int index
	) {
		this.index = index;
		this.this$0 = authActivity;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0 -> {
				return AuthActivity.startAuthFlow(this.this$0);
			}
			case 1 -> {
				return AuthActivity.finishWithCancel(this.this$0);
			}
			case 2 -> {
				return AuthActivity.finishWithError(this.this$0);
			}
			// Any index other than 0, 1 or 2 finishes with a result, so out-of-range indices do
			// not fail.
			default -> {
				return AuthActivity.finishWithResult(this.this$0);
			}
		}
	}
}
