/*
 * Holds the URLs and titles for the terms, privacy and cookies pages.
 */
package unnamed

data class LegalEntity(
    val termsUrl: String,
    val privacyUrl: String,
    val cookiesUrl: String,
    val termsTitle: String,
    val privacyTitle: String,
    val cookiesTitle: String
)
