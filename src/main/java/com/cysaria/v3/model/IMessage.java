/*
 * Read interface shared by ChatMessage and SendingMessage, so either kind can be shown the same
 * way.
 */
package com.cysaria.v3.model;

import org.joda.time.DateTime;

public interface IMessage {

    String getClientId();

    long getId();

    String getHighResImageUrl();

    String getImageUrl();

    int getImageHeight();

    int getImageWidth();

    DateTime getTime();

    CharSequence getDisplayText();
}
