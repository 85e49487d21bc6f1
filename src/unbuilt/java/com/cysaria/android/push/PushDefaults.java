/*
 * Keeps one static IndexedProvider, created with index 1 and shared by every caller.
 */
package com.cysaria.android.push;

import di.IndexedProvider;

public abstract class PushDefaults {

	public static final IndexedProvider defaultProvider = new IndexedProvider(
			1);
}
