// Stand-in for the VK ID SDK (com.vk.id:vkid is not served): the called members only. No VK ID
// service is served either, so a sign-in never completes: authorize reports a failure to its
// callback.
package com.vk.id

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.vk.id.auth.VKIDAuthCallback

class VKID private constructor() {

    /**
     * Reports at once that VK ID sign-in is not available.
     */
    fun authorize(lifecycleOwner: LifecycleOwner, authCallback: VKIDAuthCallback) {
        authCallback.onFail(VKIDAuthFail.FailedOAuth("VK ID sign-in is not available"))
    }

    companion object {

        @JvmStatic
        val instance: VKID by lazy { VKID() }

        @JvmStatic
        fun init(context: Context) {
            // Nothing to set up: no VK ID service is reached.
        }
    }
}

/**
 * The token of a signed-in VK user.
 */
class AccessToken(val token: String, val userID: Long, val userData: VKIDUser)

class VKIDUser(val email: String?)

/**
 * Why a sign-in did not complete; a user who closed the sign-in gets [Canceled].
 */
sealed class VKIDAuthFail(val description: String) {

    class Canceled(description: String) : VKIDAuthFail(description)

    class FailedOAuth(description: String) : VKIDAuthFail(description)
}
