/*
 * Runs Google sign-in through Credential Manager and reports the outcome to ReceptionActivity.
 * signIn first checks that Google Play services are available. It then requests a Google ID
 * credential bound to the server client id. handleCredentialResult turns a returned ID token
 * credential into SocialCredentials and passes them to socialLogin. Problems found before or after
 * the request reach showSocialLoginError with distinct numeric codes. A GetCredentialException is
 * only logged.
 */
package com.cysaria.v3.auth.social

import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.cysaria.v3.reception.ReceptionActivity
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import logging.AppLogger

class GoogleSignIn(
    activity: ReceptionActivity,
    private val callback: ReceptionActivity,
) {
    private val credentialManager = CredentialManager.create(activity)

    suspend fun signIn(context: Context) {
        // Any result other than 0, the success value, ends here with error 1403, before Credential
        // Manager is used.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0) {

            callback.showSocialLoginError(1403, null)

            return
        }

        val googleIdOption = GetGoogleIdOption.Builder().setServerClientId(SERVER_CLIENT_ID).build()

        val options = ArrayList<GetGoogleIdOption>()
        options.add(googleIdOption)
        // The request carries only this one option, so only Google ID credentials can come back.
        val request = GetCredentialRequest(options.toList())

        try {
            val result = credentialManager.getCredential(context, request)

            handleCredentialResult(result.credential)
        }
        catch (e: GetCredentialException) {
            // Only logged: the callback gets neither credentials nor an error in this case.
            AppLogger.logError(e)
        }
    }

    private fun handleCredentialResult(credential: Credential) {
        // Matches the type string that identifies a Google ID token credential; anything else
        // falls to the final branch.
        if (credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {

            try {
                // Extract the Google ID token from the credential data
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

                // Passes network "google", the ID token, null, and the credential's id, in that
                // order.
                callback.socialLogin(
                    SocialCredentials("google",
                        googleIdTokenCredential.idToken,
                        null,
                        googleIdTokenCredential.id)
                )
            }
            catch (e: GoogleIdTokenParsingException) {
                AppLogger.logErrorWithMessage(e, "Received an invalid google id token response.")

                // Parsing failures use code 0 and unexpected credential types use code 1, so the
                // activity can tell them apart.
                callback.showSocialLoginError(0, null)
            }
        }
        else {
            // Any other credential type is unexpected here.
            AppLogger.logError(IllegalArgumentException(
                "Unexpected type of credential: ${credential.type}"))

            callback.showSocialLoginError(1, null)
        }
    }

    private companion object {
        /**
         * The OAuth client id of the site's server, which checks the Google ID tokens.
         */
        const val SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID"
    }
}
