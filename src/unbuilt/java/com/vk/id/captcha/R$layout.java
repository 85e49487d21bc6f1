/*
 * Two layout resource ids, each fixed once in the static initializer.
 */
package com.vk.id.captcha;

public abstract class R$layout {
	public static final int vk_captcha_no_internet_fragment;
	public static final int vkcaptcha_activity;

	static {
		vk_captcha_no_internet_fragment = 0x7F0C00C6;
		vkcaptcha_activity = 0x7F0C00C7;
	}
}
