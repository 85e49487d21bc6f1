/*
 * Lets a fragment be told that a request it was waiting on failed.
 */
package com.cysaria.ui.fragment;

public interface FragmentWithRequestResult {
	void onRequestFailed();
}
