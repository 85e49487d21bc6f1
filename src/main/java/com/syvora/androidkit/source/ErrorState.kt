/*
 * Wraps a load failure's throwable as a UiState, printed as Error(t=...).
 */
package com.syvora.androidkit.source

data class ErrorState(
        val throwable: Throwable
) : UiState() {
    override fun toString(): String = "Error(t=$throwable)"
}
