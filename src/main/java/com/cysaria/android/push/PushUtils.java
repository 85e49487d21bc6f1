package com.cysaria.android.push;

/**
 * Holds no members.
 */
public final class PushUtils {
}
