package unnamed

/**
 * Checks whether the hyphen is in the expected position in string.
 */
fun checkHyphenAt(uuidString: String, position: Int) = requireHyphen(uuidString, position)

/**
 * Writes the [size] lowest bytes of [value] as pairs of hex digit codes into [buffer],
 * starting at [offset], most significant byte first.
 */
fun writeLongHex(value: Long, buffer: ByteArray, offset: Int, size: Int) =
    writeLongBytes(value, buffer, offset, size)

/** Reads a long value big-endian represented with [startIndex] in [bytes]. */
fun readLong(bytes: ByteArray, startIndex: Int): Long =
    readBigEndianLong(bytes, startIndex)

/**
 * Throws IllegalArgumentException unless the char is '-'; an out-of-range index throws from
 * indexing instead.
 */
private fun requireHyphen(string: String, index: Int) {
    val c = string[index]
    require(c == '-') { "Expected '-' (hyphen) at index 8, but was $c" }
}

/**
 * Writes the [size] lowest bytes of [value] as pairs of hex digit codes into [dst],
 * starting at [dstOffset], most significant byte first.
 */
private fun writeLongBytes(value: Long, dst: ByteArray, dstOffset: Int, size: Int) {
    var l = value

    // Each byte takes two slots, so writing runs backwards from dstOffset + size * 2; size 4 fills
    // dst[dstOffset..dstOffset + 7].
    var idx = dstOffset + size * 2
    repeat(size) {
        // Each entry packs two codes; the upper byte lands first, the lower byte second.
        val str = HexDigits.lookupTable[(l and 0xffL).toInt()]
        dst[--idx] = str.toByte()
        dst[--idx] = (str shr 8).toByte()
        l = l shr 8
    }
}

/**
 * Byte 0 is most significant; the 0xff masks stop negative bytes sign-extending. Reads eight bytes
 * from startIndex.
 */
private fun readBigEndianLong(bytes: ByteArray, startIndex: Int): Long =
    bytes[startIndex].toLong() and 0xffL shl 56 or
        (bytes[startIndex + 1].toLong() and 0xffL shl 48) or
        (bytes[startIndex + 2].toLong() and 0xffL shl 40) or
        (bytes[startIndex + 3].toLong() and 0xffL shl 32) or
        (bytes[startIndex + 4].toLong() and 0xffL shl 24) or
        (bytes[startIndex + 5].toLong() and 0xffL shl 16) or
        (bytes[startIndex + 6].toLong() and 0xffL shl 8) or
        (bytes[startIndex + 7].toLong() and 0xffL)

/**
 * Mutates randomBytes in place before building the Uuid.
 */
fun uuidFromRandomBytes(randomBytes: ByteArray): Uuid {
    // Turn the bytes as part of a random UUID
    // Parts of the UUID are reserved for specific bits to be set
    // - 13th char: 0x4 to indicate that the UUID is of the random kind
    // - 17th char: turn any char to a valid UUID variant
    randomBytes[6] = (randomBytes[6].toInt() and 0xf or 0x40).toByte()
    // Keeps the low six bits and sets the top two to 10, so byte 8 lies in 0x80..0xbf.
    randomBytes[8] = (randomBytes[8].toInt() and 0x3f or 0x80).toByte()
    return Uuid.fromBytes(randomBytes)
}
