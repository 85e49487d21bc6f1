package com.cysaria.v3;

import events.PostEvent;

/**
 * Adds no members of its own; subclasses take on the PostEvent contract.
 */
public abstract class TabManagerBase implements PostEvent {
}
