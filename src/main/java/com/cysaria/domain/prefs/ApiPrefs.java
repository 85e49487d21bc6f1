package com.cysaria.domain.prefs;

/**
 * Install-level API settings; the business-account flag is a boxed Boolean, so it may be unset.
 */
public interface ApiPrefs {
    String getInstallId();

    boolean isFirstRun();

    String getPushToken();

    void setPushToken(String pushToken);

    /**
     * The token the sign-in gave to this app install; null when signed out.
     */
    String getAppToken();

    void setAppToken(String appToken);

    Boolean isBusinessAccount();

    void setBusinessAccount(Boolean businessAccount);
}
