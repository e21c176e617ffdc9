/*
 * Output target that takes plain text, single characters, long values and names as separate
 * appends.
 */
package unnamed

internal interface StringSink {
    fun appendString(text: String)

    fun appendChar(char: Char)

    fun appendLong(value: Long)

    fun appendName(text: String)

    companion object
}
