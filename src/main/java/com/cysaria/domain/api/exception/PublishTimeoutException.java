/*
 * Checked exception with no fields, message or cause of its own.
 */
package com.cysaria.domain.api.exception;

public final class PublishTimeoutException extends Exception {
}
