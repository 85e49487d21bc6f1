package com.cysaria.v3.auth.cookie.migration

/**
 * Достаёт название куки из строки вида name=value
 */
internal object CookieNamePrefix : (String) -> String? {

    private val EQUALS = "=".toRegex()

    /**
     * Only the first "=" splits, so "a=b=c" gives "a"; surrounding spaces are trimmed first.
     */
    override fun invoke(cookie: String): String? =
        cookie.trim().split(EQUALS, limit = 2).getOrNull(0)
}
