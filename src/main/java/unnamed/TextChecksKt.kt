package unnamed

/**
 * "a" and "é" both give true, while "123-" and the empty string give false.
 */
fun isLetterOrNonAscii(s: String): Boolean = s.containsLetterOrNonAscii()

// True if any character is outside ASCII or is a letter.
private fun String.containsLetterOrNonAscii(): Boolean = any { it >= '\u0080' || it.isLetter() }
