/*
 * Writes a string as a double-quoted literal. Each character that has an entry in escapes is
 * replaced by its escape sequence, and the runs between such characters are copied unchanged. Also
 * parses the words true and false without regard to case.
 */
package unnamed

fun StringBuilder.appendQuoted(value: String) {
	append('"')
	var lastPos = 0
	// lastPos marks the start of the pending unescaped run. For example, for a"b the loop appends
	// a and the escaped quote, and the code after the loop appends b.
	repeat(value.length) { pos ->
		val char = value[pos]
		if (char.code < escapes.size && escapes[char.code] != null) {
			append(value, lastPos, pos)
			append(escapes[char.code])
			lastPos = pos + 1
		}
	}
	// lastPos stays 0 only when no character was escaped, because any escape moves it to at least
	// 1; in that case the whole string is appended at once.
	if (lastPos != 0) {
		append(value, lastPos, value.length)
	} else {
		append(value)
	}
	append('"')
}

/**
 * Returns the low four bits as a lowercase hex digit, for example 11 gives 'b'.
 */
private fun Int.digit(): Char {
	val num = this and 0xf
	return (if (num < 10) num + '0'.code else num - 10 + 'a'.code).toChar()
}

// Escape sequence for each character code that must be escaped in a quoted string
val escapes = arrayOfNulls<String>(93).apply {
	for (i in 0 until 0x20) {
		this[i] = "\\u" + (i shr 12).digit() + (i shr 8).digit() + (i shr 4).digit() + i.digit()
	}
	this['"'.code] = "\\\""
	this['\\'.code] = "\\\\"
	this['\t'.code] = "\\t"
	this['\b'.code] = "\\b"
	this['\n'.code] = "\\n"
	this[13] = "\\r"
	this[12] = "\\f"
}

// 1 for control characters escaped as \u, otherwise the letter following the backslash
val escapeFlags = ByteArray(93).apply {
	for (i in 0 until 0x20) {
		this[i] = 1
	}
	this['"'.code] = '"'.code.toByte()
	this['\\'.code] = '\\'.code.toByte()
	this['\t'.code] = 't'.code.toByte()
	this['\b'.code] = 'b'.code.toByte()
	this['\n'.code] = 'n'.code.toByte()
	this['\r'.code] = 'r'.code.toByte()
	this['\u000C'.code] = 'f'.code.toByte()
}

/**
 * Matching ignores case, so "TRUE" gives true, while any other word such as "yes" gives null.
 */
fun String.parseBoolean(): Boolean? = when {
	equals("true", ignoreCase = true) -> true
	equals("false", ignoreCase = true) -> false
	else -> null
}
