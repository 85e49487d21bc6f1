/*
 * Pairs the update preferences with a WebAddressMap that is built lazily on first access.
 */
package com.cysaria.web;

import com.cysaria.domain.model.WebAddressMap;
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UpdatePrefsHolder {

    public final UpdatePrefsImpl prefs;
    public final Lazy<WebAddressMap> settings;

    public UpdatePrefsHolder(UpdatePrefsImpl updatePrefsImpl) {
        this.prefs = updatePrefsImpl;
        // The initializer receives this holder, so it can reach prefs, which is already assigned.
        // Nothing is computed until settings.getValue() is first called, and Kotlin's default lazy
        // is synchronized.
        this.settings = LazyKt.lazy(new WebAddressMapInitializer(this));
    }
}
