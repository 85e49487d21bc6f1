package app.ui2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EmojiMatcherTest {

    @Test
    fun onlyEmojiSequencesCountAsAnEmojiMessage() {
        assertTrue(EmojiMatcher.isOnlyEmoji("\uD83D\uDE00"))
        // A thumbs-up with a skin tone, a family joined by ZWJ, a heart with its selector, spaced.
        assertTrue(EmojiMatcher.isOnlyEmoji(" \uD83D\uDC4D\uD83C\uDFFD \uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67 \u2764\uFE0F "))
        assertFalse(EmojiMatcher.isOnlyEmoji("ok \uD83D\uDE00"))
        // Blank text, and joiners or selectors standing alone without an emoji, do not make an
        // emoji message.
        assertFalse(EmojiMatcher.isOnlyEmoji("   "))
        assertFalse(EmojiMatcher.isOnlyEmoji("\u200D\uFE0F"))
    }

    @Test
    fun sentTextIsComposedAndTrimmed() {
        // "e" with a combining acute accent becomes one "é".
        assertEquals("caf\u00E9", EmojiMatcher.normalize("  cafe\u0301\n"))
        // Text that is only whitespace normalizes to the empty string.
        assertEquals("", EmojiMatcher.normalize(" \n "))
    }
}
