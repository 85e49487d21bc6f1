package com.cysaria.v3.reception;

import com.vk.id.auth.VKIDAuthCallback;

/**
 * Holds only the activity it reports to; no callback methods are defined here.
 */
public final class ReceptionAuthCallback implements VKIDAuthCallback {
    public final ReceptionActivity activity;

    public ReceptionAuthCallback(ReceptionActivity activity) {
        this.activity = activity;
    }
}
