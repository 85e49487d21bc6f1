/*
 * Runs RemotePrefs over an in-memory RemoteConfig to check how the chat bubble corner radius and
 * the navigation bar flag are read from remote values.
 */
package com.cysaria.domain.prefs.impl

import android.content.res.Resources
import com.cysaria.android.integration.RemoteConfig
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.UiSettings

@RunWith(RobolectricTestRunner::class)
class RemotePrefsTest {

    /**
     * Answers synchronously from a map. A missing key reads as false or as an empty string.
     */
    private class Values(private val values: Map<String, String>) : RemoteConfig {
        override fun initialize(onReady: () -> Unit) = onReady()
        override fun fetch(onComplete: (Task<Boolean>) -> Unit) = onComplete(Tasks.forResult(true))
        override fun getBoolean(key: String) = values[key] == "true"
        override fun getString(key: String) = values[key] ?: ""
    }

    /**
     * Every assertion reads after prepareRemotePreferences() has run, since that step fetches and
     * caches the remote values.
     */
    private fun prefs(vararg values: Pair<String, String>) =
        RemotePrefs(RuntimeEnvironment.getApplication(), Values(values.toMap())).apply { prepareRemotePreferences() }

    @Test
    fun theAndroidPartOfABubbleRadiusIsCachedInPixelsAndABrokenOneKeepsTheDefault() {
        // "{" does not parse, so the UiSettings default of 5f comes back unchanged.
        assertEquals(5f, prefs("chatBubbleCornerRadius" to "{").getChatUiSettings(UiSettings(5f)).corners)

        val cached = prefs("chatBubbleCornerRadius" to """{"iOS":4,"android":12}""", "scrollNavigationBar" to "true")
        // Only the android entry counts, scaled by density. With density 2, for example, 12
        // becomes 24f, and the iOS value of 4 is ignored.
        assertEquals(12 * Resources.getSystem().displayMetrics.density, cached.getChatUiSettings(UiSettings(5f)).corners)
        assertTrue(cached.getNavigationBarAnimationEnabled())
    }
}
