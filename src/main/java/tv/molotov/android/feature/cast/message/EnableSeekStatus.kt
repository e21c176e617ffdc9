/*
 * Plain pair of a status string and a boolean value; unlike its siblings, it does not extend
 * StatusMessage.
 */
package tv.molotov.android.feature.cast.message

data class EnableSeekStatus(
        val status: String,
        val value: Boolean
)
