/*
 * Supplies an optional Boolean; the empty source always yields null.
 */
package unnamed

interface BooleanSource {
    val value: Boolean?

    object EmptyBooleanSource : BooleanSource {
        override val value: Boolean?
            get() = null
    }
}
