package com.cysaria.domain.api.exception

@Suppress("unused")
class InitException(val code: Int) : Exception() {

    companion object {
        const val ERROR_INIT_COOKIE = 1
        const val ERROR_INIT_COOKIE_RECOVERABLE = 2
        const val ERROR_INIT_COOKIE_NULL = 3
    }

    /**
     * Only code 2 counts as recoverable; codes 1 and 3 do not.
     */
    val isRecoverable: Boolean = code == ERROR_INIT_COOKIE_RECOVERABLE
}
