/*
 * Two drawable resource ids, fixed once in a static initializer.
 */
package com.vk.id.captcha;

public abstract class R$drawable {
	public static final int antenna;
	public static final int logo_vkid;

	static {
		antenna = 0x7F080077;
		logo_vkid = 0x7F0800F4;
	}
}
