/*
 * Reports whether a cookie name is excluded: true when the whole name matches the DdgCookieUtils
 * pattern or any of the three regexes given at construction, checked in that order.
 */
package com.cysaria.v3.auth.cookie.migration

import app.cookies.DdgCookieUtils
import kotlin.text.Regex

/**
 * Проверяет, подпадает ли название куки под один из фильтров
 */
internal class ExcludedCookieName(
    private val ymRegex: Regex,
    private val adRegex: Regex,
    private val otherRegex: Regex,
) : (String) -> Boolean {

    override fun invoke(cookieName: String): Boolean {
        return DdgCookieUtils.cookiePattern.matches(cookieName)
            || ymRegex.matches(input = cookieName)
            || adRegex.matches(input = cookieName)
            || otherRegex.matches(input = cookieName)
    }
}
