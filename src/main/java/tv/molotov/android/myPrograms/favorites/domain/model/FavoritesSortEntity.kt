/*
 * Sort choice stored as a plain string key.
 */
package tv.molotov.android.myPrograms.favorites.domain.model

data class FavoritesSortEntity(
    val key: String,
) {
    /**
     * Known key strings; the key field itself is not checked against them.
     */
    enum class Keys(val value: String) {
        ADDED("added"),
        ALPHA("alpha"),
        EXPIRATION("expiration")
    }
}
