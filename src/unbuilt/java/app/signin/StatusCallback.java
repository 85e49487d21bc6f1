/*
 * Binder callback interface that receives a Status for sign-in and sign-out results.
 */
package app.signin;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onSignInResult(Status status);
    void onSignOutResult(Status status);
}
