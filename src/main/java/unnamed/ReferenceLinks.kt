package unnamed

import androidx.room.ColumnInfo

/**
 * The legal links of the references, stored as columns of BaseReferencesTable.
 */
data class ReferenceLinks(
    @ColumnInfo(name = "terms_url")
    val termsUrl: String,
    @ColumnInfo(name = "privacy_url")
    val privacyUrl: String,
    @ColumnInfo(name = "cookies_url")
    val cookiesUrl: String,
    @ColumnInfo(name = "terms_title")
    val termsTitle: String,
    @ColumnInfo(name = "privacy_title")
    val privacyTitle: String,
    @ColumnInfo(name = "cookies_title")
    val cookiesTitle: String,
)
