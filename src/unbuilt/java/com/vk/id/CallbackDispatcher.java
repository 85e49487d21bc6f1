/*
 * Routes one argument to one of many handlers chosen by an index fixed at construction. Indices 0
 * to 8 hand a Throwable to error callbacks. Index 9 takes a byte array and 10 takes provider info.
 * Indices 16 to 18 take an F_2 and pass it to VKIDApiService. Most other cases only cast the
 * argument and build a fixed result object. Any index above 24 reports whether a String argument
 * is non-null.
 */
package com.vk.id;

import functions.Action;

import androidx.work.q_2;
import androidx.work.s_2;

import com.cysaria.domain.api.dto.response.PostIdDto;
import com.cysaria.domain.api.dto.response.SnapDto;
import com.vk.id.internal.api.VKIDApiService;
import com.vk.id.internal.auth.AuthActivity;
import com.vk.id.internal.auth.AuthActivity$handleStartAuth$1;
import com.vk.id.internal.auth.app.SilentAuthInfoUtils;
import com.vk.id.internal.auth.app.SilentAuthServicesProvider;
import com.vk.id.internal.auth.app.VkAuthProviderInfo;

import kotlin.Pair;

import okhttp3.F_2;

import publish.PostPublishParams;
import publish.SnapPublishParams;

public final class CallbackDispatcher implements Action {

	public final int index;

	public CallbackDispatcher(final int index) {
		this.index = index;
	}

	@Override
	public final Object invoke(final Object p1) {
		// Each case casts p1 to the type it expects, so the caller must pair an index with a
		// matching argument; otherwise a ClassCastException is raised here.
		switch (this.index) {
			case 0 -> {
				return VKID.onInitFailure((Throwable) p1);
			}
			case 1 -> {
				return AuthActivity.onAuthError((Throwable) p1);
			}
			case 2 -> {
				return AuthActivity.onIntentError((Throwable) p1);
			}
			case 3 -> {
				return AuthActivity.onRedirectError((Throwable) p1);
			}
			case 4 -> {
				return AuthActivity.onResultError((Throwable) p1);
			}
			case 5 -> {
				return AuthActivity.onCancelError((Throwable) p1);
			}
			case 6 -> {
				return AuthActivity.onStartError((Throwable) p1);
			}
			case 7 -> {
				return AuthActivity.onFinishError((Throwable) p1);
			}
			case 8 -> {
				return AuthActivity$handleStartAuth$1.onError((Throwable) p1);
			}
			case 9 -> {
				return SilentAuthInfoUtils.toHex((byte[]) p1);
			}
			case 10 -> {
				return SilentAuthServicesProvider.describeProvider((VkAuthProviderInfo) p1);
			}
			// Indices 11, 12, 14, 21 and 23 return a new s_2, and 13, 15, 19 and 24 return a new
			// q_2. The argument never affects the result, though the cast still rejects a wrong
			// type.
			case 11 -> {
				final Boolean isAnonymous = (Boolean) p1;
				return new s_2();
			}
			case 12 -> {
				final Boolean canProceed = (Boolean) p1;
				return new s_2();
			}
			case 13 -> {
				final Throwable e = (Throwable) p1;
				return new q_2();
			}
			case 14 -> {
				final Pair failuresPair = (Pair) p1;
				return new s_2();
			}
			case 15 -> {
				final Throwable e = (Throwable) p1;
				return new q_2();
			}
			case 16 -> {
				return VKIDApiService.handleAuthCall((F_2) p1);
			}
			case 17 -> {
				return VKIDApiService.handleRefreshCall((F_2) p1);
			}
			case 18 -> {
				return VKIDApiService.handleUserCall((F_2) p1);
			}
			case 19 -> {
				final Throwable e = (Throwable) p1;
				return new q_2();
			}
			case 20 -> {
				final Throwable e = (Throwable) p1;
				// The throwable is dropped: every failure at index 20 yields the same fixed
				// PostPublishParams.
				return new PostPublishParams(102, null, null, false);
			}
			case 21 -> {
				final PostIdDto model = (PostIdDto) p1;
				return new s_2();
			}
			case 22 -> {
				final Throwable e = (Throwable) p1;
				// Likewise index 22 maps any Throwable to one fixed SnapPublishParams without
				// passing on the error.
				return new SnapPublishParams(300, null);
			}
			case 23 -> {
				final SnapDto model = (SnapDto) p1;
				return new s_2();
			}
			case 24 -> {
				final Throwable e = (Throwable) p1;
				return new q_2();
			}
			// Reached for any index above 24 (and any negative one). For example, index 25 with
			// "x" returns true and with null returns false; a non-String throws.
			default -> {
				final String packageName = (String) p1;
				return packageName != null;
			}
		}
	}
}
