/*
 * Event that carries a single login token string and nothing else.
 */
package com.cysaria.event

class LoginEvent(val token: String)
