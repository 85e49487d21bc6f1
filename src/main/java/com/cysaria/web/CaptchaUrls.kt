/*
 * Tells whether a URI belongs to a Yandex or Google captcha.
 */
package com.cysaria.web

import android.net.Uri

val yandexCaptchaRegex = "captcha-api.yandex.ru".toRegex()
val googleRecaptchaRegex = "www.google.com/recaptcha".toRegex()

/**
 * The Yandex pattern is matched in the host only and the Google one anywhere in the full URI; a
 * null host never matches.
 */
fun isCaptchaUrl(uri: Uri) = yandexCaptchaRegex.containsMatchIn(uri.host ?: "") ||
    googleRecaptchaRegex.containsMatchIn(uri.toString())
