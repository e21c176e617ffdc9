package unnamed

/**
 * CommentTolerantReader extends [SourceLexer] with the ability to skip comments.
 *
 * Line comments and block comments are skipped wherever whitespace is skipped.
 */
@Suppress("TooManyFunctions")
internal class CommentTolerantReader(source: String) : SourceLexer(source) {
    override fun skipWhitespace(): Int {
        var nextPosition = position
        if (nextPosition == -1) return nextPosition

        val source = source

        while (nextPosition < source.length) {
            when (source[nextPosition]) {
                ' ', '\n', '\r', '\t' -> nextPosition++
                '/' -> {
                    if (nextPosition + 1 >= source.length) break
                    when (source[nextPosition + 1]) {
                        '/' -> {
                            nextPosition = source.indexOf('\n', nextPosition + 2)
                            // a line comment without a trailing newline runs to the end of the input
                            nextPosition = if (nextPosition == -1) source.length else nextPosition + 1
                        }
                        '*' -> {
                            nextPosition = source.indexOf("*/", nextPosition + 2)
                            if (nextPosition == -1) {
                                position = source.length
                                fail("Expected end of the block comment: \"*/\", but had EOF instead")
                            }
                            nextPosition += 2
                        }
                        else -> break
                    }
                }
                else -> break
            }
        }
        position = nextPosition
        return nextPosition
    }

    override fun peekToken(): Byte {
        val src = source
        val i = skipWhitespace()
        // token class for the end of the input
        if (i >= src.length || i == -1) return 10
        position = i
        return tokenClassOf(src[i])
    }

    override fun nextToken(): Byte {
        val src = source
        val i = skipWhitespace()
        // token class for the end of the input
        if (i >= src.length || i == -1) return 10
        position = i + 1
        return tokenClassOf(src[i])
    }

    override fun canReadValue(): Boolean {
        var i = skipWhitespace()
        if (i >= source.length || i == -1) return false
        return isValueStart(source[i])
    }

    override fun expect(expected: Char) {
        val src = source
        var ptr = skipWhitespace()
        if (ptr >= src.length || ptr == -1) {
            position = -1
            failOnUnexpectedToken(expected)
        }
        val run = src[ptr++]
        position = ptr
        if (run != expected) failOnUnexpectedToken(expected)
    }
}
