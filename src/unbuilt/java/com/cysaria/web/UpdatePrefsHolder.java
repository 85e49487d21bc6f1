package com.cysaria.web;

import com.cysaria.domain.prefs.impl.UpdatePrefsImpl;

import lazy.LazyValue;

public final class UpdatePrefsHolder {

    public final UpdatePrefsImpl prefs;
    public final LazyValue settings;

    public UpdatePrefsHolder(UpdatePrefsImpl updatePrefsImpl) {
        this.prefs = updatePrefsImpl;
        // The settings value is built lazily, so nothing is computed when the holder is
        // constructed.
        this.settings = kotlin.a_2.a(new WebLambda(0, this));
    }
}
