package com.cysaria.v3.reception;

import com.cysaria.domain.api.exception.SocialLoginException;
import com.cysaria.v3.auth.social.SocialCredentials;
import com.vk.id.AccessToken;
import com.vk.id.VKIDAuthFail;
import com.vk.id.auth.VKIDAuthCallback;

import logging.AppLogger;

/**
 * Hands the result of a VK ID sign-in to the activity it reports to.
 */
public final class ReceptionAuthCallback implements VKIDAuthCallback {
    public final ReceptionActivity activity;

    public ReceptionAuthCallback(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuth(AccessToken accessToken) {
        activity.socialLogin(new SocialCredentials("vkontakte", accessToken.getToken(),
                String.valueOf(accessToken.getUserID()), accessToken.getUserData().getEmail()));
    }

    /**
     * A user who closed the sign-in sees nothing; any other failure is logged and shown.
     */
    @Override
    public void onFail(VKIDAuthFail fail) {
        if (fail instanceof VKIDAuthFail.Canceled) {
            return;
        }
        AppLogger.logError(new SocialLoginException(fail.getDescription()));
        activity.showSocialLoginError(0, fail.getDescription());
    }
}
