/*
 * Looks up strings by resource id, with optional, required and existence-check forms.
 */
package unnamed

interface ResourceStrings {
    fun getOptionalString(resId: Int): String?
    fun getString(resId: Int): String
    fun hasString(resId: Int): Boolean
}
