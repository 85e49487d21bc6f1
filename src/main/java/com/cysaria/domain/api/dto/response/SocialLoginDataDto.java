/*
 * Immutable holder for social login data, with snake_case JSON names on its fields so Gson can map
 * it to or from a body.
 */
package com.cysaria.domain.api.dto.response;

import com.google.gson.annotations.SerializedName;

public final class SocialLoginDataDto {
    @SerializedName(value = "access_token")
    private final String accessToken;
    /**
     * expiresIn is a boxed Long, so an absent value stays null rather than becoming zero.
     */
    @SerializedName(value = "expires_in")
    private final Long expiresIn;
    @SerializedName(value = "user_id")
    private final String userId;
    @SerializedName(value = "email")
    private final String email;

    public SocialLoginDataDto(String accessToken, Long expiresIn, String userId, String email) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.userId = userId;
        this.email = email;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getEmail() {
        return email;
    }

    public final Long getExpiresIn() {
        return expiresIn;
    }

    public final String getUserId() {
        return userId;
    }
}
