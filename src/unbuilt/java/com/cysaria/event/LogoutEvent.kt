/*
 * Marker event with no fields, told apart from others only by type.
 */
package com.cysaria.event

class LogoutEvent
