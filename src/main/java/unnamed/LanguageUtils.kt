package unnamed

import java.util.Locale

object LanguageUtils {
    /** Bibliographic ISO 639-2 codes whose terminology code (the one Locale knows) differs. */
    private val terminologyCodes = mapOf("fre" to "fra", "ger" to "deu", "dut" to "nld", "chi" to "zho", "gre" to "ell")

    /**
     * A track's language as its two-letter ISO 639-1 code ("fra", "fre" and "fr" all give "fr"),
     * lower-cased; a code with no two-letter form is returned lower-cased, and null stays null.
     */
    @JvmStatic
    fun toIsoLanguage(language: String?): String? {
        val code = language?.lowercase(Locale.ROOT) ?: return null
        if (code.length != 3) return code
        val terminology = terminologyCodes[code] ?: code
        return Locale.getISOLanguages().firstOrNull { Locale(it).isO3Language == terminology } ?: code
    }
}
