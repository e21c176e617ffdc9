/*
 * Builds JSON text in a growable char array taken from a shared pool, writing raw names and
 * numbers as well as quoted, escaped strings. Each append first reserves room through grow, then
 * copies chars in and advances size. toString reads only the first size chars, and release hands
 * the buffer back to the pool.
 */
package unnamed

internal class JsonStringWriter : StringSink {
    private var buffer = SharedCharArrayPool.nextChars()
    private var size = 0

    /**
     * Wipes the current buffer, which grow may already have replaced with a larger copy.
     */
    fun release() = SharedCharArrayPool.wipe(buffer)

    override fun toString(): String = String(buffer, 0, size)

    override fun appendChar(char: Char) {
        ensureCapacity(count = 1)
        buffer[size++] = char
    }

    override fun appendLong(long: Long) {
        appendName(long.toString())
    }

    override fun appendName(text: String) {
        val textSize = text.length
        if (textSize == 0) {
            return
        }
        ensureCapacity(count = textSize)
        text.toCharArray(destination = buffer, destinationOffset = size)
        size += textSize
    }

    override fun appendString(text: String) {
        // Always need quotes.
        ensureCapacity(count = text.length + 2)
        val quoteIndex = size
        val textStart = quoteIndex + 1
        buffer[quoteIndex] = '"'

        // First find the longest subsection without any escaping that's easily copied with no changes.
        val textSize = text.length
        // The whole text is copied after the opening quote first, and the scan then checks each
        // copied char against escapeFlags.
        text.toCharArray(destination = buffer, destinationOffset = textStart)
        val stringEnd = textSize + textStart
        for (i in textStart until stringEnd) {
            val ch = buffer[i].code
            if (ch < JsonEscaper.escapeFlags.size && JsonEscaper.escapeFlags[ch].toInt() != 0) {
                // Example: text a"b at size 0 puts a quote at 0 and the text at 1..3; the scan
                // stops at position 2, so escaping resumes at text index 1 and overwrites the raw
                // copy from position 2.
                appendEscaped(firstEscapedChar = i - textStart, currentSize = i, text = text)
                return
            }
        }

        buffer[stringEnd] = '"'
        size = stringEnd + 1
    }

    private fun appendEscaped(firstEscapedChar: Int, currentSize: Int, text: String) {
        var position = currentSize
        val textSize = text.length
        var i = firstEscapedChar
        while (i < textSize) {
            position = grow(oldSize = position, additional = 2) // We will write 1 or two characters in every iteration.
            val ch = text[i].code
            // Chars beyond the flag table are copied unchanged.
            if (ch >= JsonEscaper.escapeFlags.size) {
                buffer[position++] = ch.toChar()
                i++
                continue
            }

            val flag = JsonEscaper.escapeFlags[ch].toInt()
            if (flag == 0) {
                buffer[position++] = ch.toChar()
                i++
                continue
            }

            // Flag 1 writes a full escape string from escapes; any other nonzero flag is written
            // as the char after a backslash.
            if (flag == 1) {
                val escape = JsonEscaper.escapes[ch]!!
                val escapeStart = grow(oldSize = position, additional = escape.length)
                escape.toCharArray(destination = buffer, destinationOffset = escapeStart)
                position = escapeStart + escape.length
                size = position
                i++
                continue
            }

            buffer[position] = '\\'
            buffer[position + 1] = flag.toChar()
            position += 2
            size = position
            i++
        }

        // After the loop, the closing quote is added and size is moved past it.
        val quoteIndex = grow(oldSize = position, additional = 1)
        buffer[quoteIndex] = '"'
        size = quoteIndex + 1
    }

    private fun ensureCapacity(count: Int) {
        grow(oldSize = size, additional = count)
    }

    // Makes room for `additional` more chars after `oldSize` and returns `oldSize`.
    private fun grow(oldSize: Int, additional: Int): Int {
        val requiredSize = additional + oldSize
        if (buffer.size <= requiredSize) {
            // Grows to at least double oldSize; e.g. a 16-char buffer at size 10 needing 8 more
            // becomes max(18, 20) = 20 chars.
            buffer = buffer.copyOf(requiredSize.coerceAtLeast(oldSize * 2))
        }
        return oldSize
    }
}
