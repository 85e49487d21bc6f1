/*
 * Empty event type with no fields or behavior of its own.
 */
package com.cysaria.event

class BaseEvent
