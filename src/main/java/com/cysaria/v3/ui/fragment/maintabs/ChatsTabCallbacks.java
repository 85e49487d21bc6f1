/*
 * Interface that declares no members of its own.
 */
package com.cysaria.v3.ui.fragment.maintabs;

public interface ChatsTabCallbacks {}
