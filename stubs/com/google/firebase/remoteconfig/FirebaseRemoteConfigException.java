// Stand-in for Firebase Remote Config's exception (com.google.firebase:firebase-config is not served).
package com.google.firebase.remoteconfig;

/**
 * This extends Exception, not FirebaseException as in the SDK.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }
}
