/*
 * Abstract base for event listeners that adds nothing to the EventListener interface.
 */
package com.cysaria.v3.reception;

import events.EventListener;

public abstract class AbstractReceptionListener implements EventListener {}
