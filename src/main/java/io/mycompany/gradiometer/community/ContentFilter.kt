package io.mycompany.gradiometer.community

import java.util.Locale

/**
 * Client-side content screening: text is rejected when, lower-cased, it
 * contains any of a short list of banned phrases (plain substring matching).
 */
object ContentFilter {

    const val MAX_TITLE = 80
    const val MAX_AUTHOR = 40
    const val MAX_DESCRIPTION = 2000
    const val MAX_COMPONENTS_TEXT = 600

    private val banned: List<String> = listOf(
        // Sexual content.
        "porn", "nudes", "sex video", "child porn",
        // Weapon construction.
        "bomb making", "build a bomb", "make a bomb", "pipe bomb",
        // Self-harm solicitation.
        "kill yourself",
        // Arabic equivalents of the categories above.
        "سكس", "إباحي", "اباحي", "عبوة ناسفة", "صناعة قنبلة", "صنع قنبلة",
        "صنع متفجرات", "اقتل نفسك",
    )

    /** True when none of the banned phrases appear in the joined strings. */
    fun isAllowed(vararg texts: String): Boolean {
        // The space join lets a phrase span two fields, e.g. "pipe" ending one text and "bomb"
        // starting the next. Locale.ROOT stops the device locale from changing the lower-casing.
        val joined = texts.joinToString(" ").lowercase(Locale.ROOT)
        // With no texts, joined is empty and the result is true.
        return banned.none { joined.contains(it) }
    }
}
