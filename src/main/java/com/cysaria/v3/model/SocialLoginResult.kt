/*
 * Pairs an optional update with an optional redirect URL after social login.
 */
package com.cysaria.v3.model

data class SocialLoginResult(val update: Update?, val redirectUrl: String?)
