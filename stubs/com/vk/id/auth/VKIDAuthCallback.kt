// Stand-in for the VK ID SDK's sign-in callback (com.vk.id:vkid is not served).
package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail

interface VKIDAuthCallback {

    fun onAuth(accessToken: AccessToken)

    fun onFail(fail: VKIDAuthFail)
}
