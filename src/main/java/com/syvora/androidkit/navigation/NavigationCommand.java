/*
 * Marker interface with no members; any command passed to NavigationChannel.sendCommands
 * implements it.
 */
package com.syvora.androidkit.navigation;

public interface NavigationCommand {}
