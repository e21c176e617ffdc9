/*
 * Builds indexed context-receiver names and sanitizes strings by replacing each non-letter,
 * non-digit character.
 */
package unnamed

/**
 * Supported naming scheme:
 *
 * `$context_receiver_{index}`.
 */
object ContextReceiverNames {

    private val prefix: String = "\$context_receiver"

    private val nonAlphanumeric: Regex =
        Regex("[^\\p{L}\\p{Digit}]")

    @JvmStatic
    fun contextReceiverName(index: Int): Name {
        val prefix = ContextReceiverNames.prefix
        // For example, index 2 yields $context_receiver_2.
        return Name.identifier("${prefix}_$index")
    }

    @JvmStatic
    fun sanitizeName(name: String): String {
        // For example, "a-b c" becomes "a_b_c".
        return nonAlphanumeric.replace(name, "_")
    }
}
