/*
 * Maps an OAuth provider to its analytics string.
 */
package com.vk.id.internal.analytics;

import com.vk.id.OAuth;

import kotlin.NoWhenBranchMatchedException;

public abstract class CustomAuthAnalyticsKt {
	public static final String toAnalyticsParam(final OAuth recent) {
		// null maps to an empty string rather than throwing. VK yields "vk", unlike its server
		// name.
		if (recent == null) {
			return "";
		} else {
			switch (recent) {
				case VK:
					return "vk";
				case MAIL:
					return "mail_ru";
				case OK:
					return "ok_ru";
				default:
					throw new NoWhenBranchMatchedException();
			}
		}
	}
}
