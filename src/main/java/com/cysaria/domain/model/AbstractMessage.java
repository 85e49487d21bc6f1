/*
 * Read-only view of a chat message: its text, time, client id, and the URI and pixel size of its
 * image.
 */
package com.cysaria.domain.model;

import android.content.Context;
import android.net.Uri;

import org.joda.time.DateTime;

public interface AbstractMessage {
    String getText();

    DateTime getTime();

    Uri getImageUri(Context context);

    int getHeight();

    int getWidth();

    String getClientId();
}
