package app.ui2

import java.text.Normalizer

/**
 * Text rules of chat messages around emoji: a message made of emoji alone is shown large, and
 * text is normalized before it is sent or shown.
 */
object EmojiMatcher {

    private const val ZERO_WIDTH_JOINER = 0x200D
    private const val VARIATION_SELECTOR_16 = 0xFE0F
    private const val KEYCAP = 0x20E3

    /**
     * Stored text in composed Unicode form, so an emoji or letter sent in decomposed form is
     * shown and compared as one character.
     */
    @JvmStatic
    fun process(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)

    /**
     * Text as it is sent: composed form, without surrounding whitespace.
     */
    @JvmStatic
    fun normalize(text: String): String = process(text).trim()

    /**
     * True when the text, ignoring whitespace, is not empty and holds only emoji and the joiners,
     * selectors and modifiers that build emoji sequences.
     */
    @JvmStatic
    fun isOnlyEmoji(text: String): Boolean {
        val trimmed = text.trim()
        // Empty or blank text is never emoji-only.
        if (trimmed.isEmpty()) return false
        var hasEmoji = false
        var i = 0
        while (i < trimmed.length) {
            // codePointAt joins a surrogate pair and charCount steps over both halves, so an emoji
            // above U+FFFF is checked once rather than as two lone surrogates.
            val codePoint = trimmed.codePointAt(i)
            i += Character.charCount(codePoint)
            when {
                // Spaces between emoji are allowed.
                Character.isWhitespace(codePoint) -> Unit
                // These only join or modify emoji, so they count as neither emoji nor other text.
                codePoint == ZERO_WIDTH_JOINER || codePoint == VARIATION_SELECTOR_16 || codePoint == KEYCAP -> Unit
                codePoint in 0x1F3FB..0x1F3FF -> Unit // skin tone modifiers
                codePoint in 0xE0020..0xE007F -> Unit // tag characters of flag sequences
                isEmoji(codePoint) -> hasEmoji = true
                else -> return false
            }
        }
        // Text of whitespace and modifiers alone, such as a lone joiner, gives false.
        return hasEmoji
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || // pictographs, emoticons, transport, flags, supplemental symbols
            codePoint in 0x2600..0x27BF || // miscellaneous symbols and dingbats
            codePoint in 0x2300..0x23FF || // technical symbols such as the watch and hourglass
            codePoint in 0x2B00..0x2BFF || // arrows, stars and circles
            codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049 ||
            codePoint == 0x2122 || codePoint == 0x2139 || codePoint in 0x2194..0x21AA ||
            codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299
}
