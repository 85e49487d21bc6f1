/*
 * Three prompt modes with no data; $ENTRIES holds them in declaration order.
 */
package com.vk.id.auth;

import enumeration.EntryList;

import kotlin.enums.a_2;

public enum Prompt {
	BLANK,
	LOGIN,
	CONSENT;

	final private static EntryList $ENTRIES = a_2.a(Prompt.values());
}
