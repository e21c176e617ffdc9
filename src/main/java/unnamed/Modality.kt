/*
 * Modality of a declaration; fromFlags ranks SEALED over ABSTRACT over OPEN, giving FINAL when no
 * flag is set.
 */
package unnamed

enum class Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    companion object Factory {
        fun fromFlags(isSealed: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality {
            return if (isSealed) SEALED else if (isAbstract) ABSTRACT else if (isOpen) OPEN else FINAL
        }
    }
}
