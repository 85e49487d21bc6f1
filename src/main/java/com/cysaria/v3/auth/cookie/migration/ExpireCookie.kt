/*
 * Expires a cookie by name by writing it with an empty value and an expiry in the past for one
 * fixed deprecated domain through the given CookieManager.
 */
package com.cysaria.v3.auth.cookie.migration

import android.webkit.CookieManager

/**
 * Инвалидирует старую кукишку
 */
internal class ExpireCookie(private val cookieManager: CookieManager) : (String) -> Unit {

    /**
     * Устаревший домен, для которого выставляется истёкшая кука
     */
    private val deprecatedDomain = "https://.www.autoclub.example"

    override fun invoke(cookieName: String) {
        val value = String.format("%s=; expires=Thu, 01-Jan-1970 00:00:00 GMT", cookieName)
        cookieManager.setCookie(deprecatedDomain, value)
    }
}
