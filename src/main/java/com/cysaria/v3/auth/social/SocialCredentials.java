/*
 * Holds four strings given together, a social id, token, name and email, fixed at construction and
 * read through public final fields; none is checked, so any may be null.
 */
package com.cysaria.v3.auth.social;

public final class SocialCredentials {
    public final String socialId;
    public final String socialToken;
    public final String socialName;
    public final String socialEmail;

    public SocialCredentials(String socialId, String socialToken, String socialName, String socialEmail) {
        this.socialId = socialId;
        this.socialToken = socialToken;
        this.socialName = socialName;
        this.socialEmail = socialEmail;
    }
}
