/*
 * Pairs a format string with an optional list of FormatterPartEntity parts.
 */
package unnamed

data class FormatterEntity (val format: String, val parts: List<FormatterPartEntity>?)
