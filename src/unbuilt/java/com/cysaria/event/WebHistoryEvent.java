/*
 * Immutable pairing of a URL with a Bundle of saved state, passed around as an event. Both fields
 * are stored exactly as given, including null.
 */
package com.cysaria.event;

import android.os.Bundle;

public class WebHistoryEvent {

    private final String url;
    private final Bundle state;

    public WebHistoryEvent(String url, Bundle state) {
        this.url = url;
        this.state = state;
    }

    public Bundle getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
