/*
 * Maps string keys to legal links, with constants naming the terms, notice and privacy entries.
 */
package tv.molotov.model.reference

class LegalResponse : HashMap<String, LegalLink>() {
    companion object {
        const val KEY_TERMS = "terms"
        const val KEY_NOTICE = "notice"
        const val KEY_PRIVACY = "privacy"
    }
}
