/*
 * Three OAuth providers, each with a fixed server name; $ENTRIES keeps the constants in
 * declaration order.
 */
package com.vk.id;

import enumeration.EntryList;

public enum OAuth {
	VK ("vkid"),
	MAIL ("mail_ru"),
	OK ("ok_ru");

	final private static EntryList $ENTRIES = kotlin.enums.a_2.a(OAuth.values());

	private final String serverName;

	private OAuth(final String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Returns the constructor's string, e.g. "mail_ru" for MAIL.
	 */
	public final String getServerName$vkid_release() {
		return this.serverName;
	}
}
