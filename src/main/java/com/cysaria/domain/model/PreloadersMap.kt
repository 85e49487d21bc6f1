/*
 * Maps URL regexes to a preloader value and an optional alternative. getPreloader returns the
 * entry for the first regex that finds a match anywhere in the URL.
 */
package com.cysaria.domain.model

import logging.AppLogger

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

data class PreloadersMap(val patterns: List<Pair<String, Pair<String, String?>>> = emptyList()) {

    /**
     * Compiles on every call with no cache. A bad regex is logged and yields null, so that entry
     * never matches.
     */
    private fun getPattern(regex: String): Pattern? {
        return try {
            Pattern.compile(regex)
        } catch (e: PatternSyntaxException) {
            AppLogger.error(e, "Can't compile pattern: $regex")
            null
        }
    }

    fun getPreloader(url: String, isFilter: Boolean): String? {
        if (patterns.isEmpty()) return null
        val pair = patterns.firstOrNull {
            getPattern(it.first)?.matcher(url)?.find() ?: false
        }

        // The alternative preloader is used only when requested and present
        return if (pair == null) {
            null
        } else if (isFilter && pair.second.second != null) {
            pair.second.second
        } else {
            pair.second.first
        }.also {
            // Runs even when nothing matched, and then logs null fields.
            AppLogger.d("Result of search preloader for $url ${pair?.first} length ${pair?.second?.first?.length} ${pair?.second?.second?.length}")
        }
    }
}
