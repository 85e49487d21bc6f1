/*
 * Checks that UpdatePrefsImpl, when created after a value was left in the older shared-preferences
 * file, returns the parsed currencies and removes the key from that file, so the move happens
 * once.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdatePrefsImplTest {

    @Test
    fun theFirstStartAfterAnUpgradeMovesTheOldFilesValues() {
        val app = RuntimeEnvironment.getApplication()
        val old = app.getSharedPreferences("DRIVE2_PREFERENCES", Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is in place before UpdatePrefsImpl is created.
        old.edit().putString("pref_currencies_info", """{"items":[{"id":"RUB","prepCaption":"rub."}]}""").commit()

        // The item's JSON id field comes back as its code.
        assertEquals(listOf("RUB"), UpdatePrefsImpl(app).currencyInfo.items.map { it.code })
        assertFalse(old.contains("pref_currencies_info"))
    }
}
