package com.cysaria.v3.auth.social

import A3.d_2
import A3.e_2
import L4.f_2
import android.content.Context
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.j_2
import com.cysaria.v3.reception.ReceptionActivity
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import logging.AppLogger
import q7.l_2

class GoogleSignIn(
    activity: ReceptionActivity,
    private val callback: ReceptionActivity,
) {
    private val credentialManager = androidx.credentials.f_2()

    suspend fun signIn(context: Context) {
        // A nonzero result stops sign-in before any credential request; the error is reported with
        // code 1403.
        if (d_2.d.b(context, e_2.a) != 0) {

            callback.showSocialLoginError(1403, null)

            return
        }

        val googleIdOption = d4.a_2()

        val options = ArrayList<d4.a_2>()
        options.add(googleIdOption)
        val request = androidx.credentials.l_2(options.toList())

        try {
            // Credential request failures, including the user dismissing the prompt, are only
            // logged, and the callback is not told.
            val result = credentialManager.a(context, request)

            handleCredentialResult(result.a)
        }
        catch (e: GetCredentialException) {
            AppLogger.logError(e)
        }
    }

    private fun handleCredentialResult(credential: f_2) {
        // Only a credential of this exact type string is parsed as a Google ID token; any other
        // type is reported with code 1.
        if (credential is j_2 &&
            credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {

            try {
                // Extract the Google ID token from the credential data
                val googleIdTokenCredential = l_2.f(credential.b)

                // Social credentials are built with the network name "google" and null in the
                // third position.
                callback.socialLogin(
                    SocialCredentials("google",
                        googleIdTokenCredential.d,
                        null,
                        googleIdTokenCredential.c)
                )
            }
            catch (e: GoogleIdTokenParsingException) {
                AppLogger.logErrorWithMessage(e, "Received an invalid google id token response.")

                // A token that fails parsing is reported with code 0, separate from the
                // unexpected-type code 1.
                callback.showSocialLoginError(0, null)
            }
        }
        else {
            // Any other credential type is unexpected here.
            AppLogger.logError(IllegalArgumentException(
                "Unexpected type of credential: ${credential.a}"))

            callback.showSocialLoginError(1, null)
        }
    }
}
