package com.cysaria.v3;

import com.cysaria.v3.arch.ViewEvent;

/**
 * Adds no members of its own; subclasses take on the ViewEvent contract.
 */
public abstract class TabManagerBase implements ViewEvent {
}
