/*
 * Abstract checked exception with no members; the shared supertype of NetworkRequestException and
 * its subclasses.
 */
package com.cysaria.network;

public abstract class NetworkException extends Exception {

}
