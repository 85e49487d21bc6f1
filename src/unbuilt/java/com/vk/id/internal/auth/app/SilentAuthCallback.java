/*
 * Action that checks one VkAuthProviderInfo against the stored provider. Index 0 runs checkTrusted
 * and any other index runs checkSupported.
 */
package com.vk.id.internal.auth.app;

import functions.Action;

public final class SilentAuthCallback implements Action {

	public final int index;
	public final SilentAuthServicesProvider this$0;

	public SilentAuthCallback(final SilentAuthServicesProvider silentAuthServicesProvider, final int index) {
		this.index = index;
		this.this$0 = silentAuthServicesProvider;
	}

	@Override
	public final Object invoke(final Object p1) {
		switch (this.index) {
			case 0 -> {
				return SilentAuthServicesProvider.checkTrusted(this.this$0, (VkAuthProviderInfo) p1);
			}
			// Every index other than 0 lands here, so only 0 selects the trusted check.
			default -> {
				return SilentAuthServicesProvider.checkSupported(this.this$0, (VkAuthProviderInfo) p1);
			}
		}
	}
}
