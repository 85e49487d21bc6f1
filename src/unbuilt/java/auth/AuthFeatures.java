/*
 * Play services Feature constants whose names identify the user-verifying platform authenticator
 * availability checks, in general and for one specific credential.
 */
package auth;

import com.google.android.gms.common.Feature;

public abstract class AuthFeatures {

    public static final Feature FEATURE_PLATFORM_VERIFY = new Feature(
            1L,
            "is_user_verifying_platform_authenticator_available"
    );

    public static final Feature FEATURE_CREDENTIAL_VERIFY = new Feature(
            1L,
            "is_user_verifying_platform_authenticator_available_for_credential"
    );

}
