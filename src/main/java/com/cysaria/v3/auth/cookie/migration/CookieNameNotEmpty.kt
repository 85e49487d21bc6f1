package com.cysaria.v3.auth.cookie.migration

/**
 * Проверяет, что название куки не пустое
 */
internal object CookieNameNotEmpty : (String) -> Boolean {

    /**
     * An empty name yields false, so an entry like "=value" that splits to an empty name can be
     * dropped before use.
     */
    override fun invoke(cookie: String): Boolean = cookie.isNotEmpty()
}
