package com.cysaria.domain.prefs;

/**
 * Install-level API settings; the business-account flag is a boxed Boolean, so it may be unset.
 */
public interface ApiPrefs {
    String getInstallId();

    boolean isFirstRun();

    String getPushToken();

    void setPushToken(String pushToken);

    Boolean isBusinessAccount();

    void setBusinessAccount(Boolean businessAccount);
}
