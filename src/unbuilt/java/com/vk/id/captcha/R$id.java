/*
 * Five view ids, assigned once in a static initializer; being static final, they cannot be changed
 * at run time.
 */
package com.vk.id.captcha;

public abstract class R$id {
	public static final int antenna;
	public static final int progress_bar;
	public static final int retry_btn;
	public static final int vkid_logo;
	public static final int webview;

	static {
		antenna = 0x7F090069;
		progress_bar = 0x7F090259;
		retry_btn = 0x7F09026F;
		vkid_logo = 0x7F090338;
		webview = 0x7F09033F;
	}
}
