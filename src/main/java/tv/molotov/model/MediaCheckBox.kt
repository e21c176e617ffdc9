/*
 * Holds a media type and whether it is checked; either may be null.
 */
package tv.molotov.model

data class MediaCheckBox(
    val type: String?,
    val checked: Boolean?
)
