package unnamed

import java.io.Serializable
import java.util.Comparator

/**
 * An immutable 128-bit universally unique identifier.
 *
 * [fromLongs] returns the shared [NIL] instance for the all-zero UUID instead of allocating a new one.
 */
public class Uuid(
    private val mostSignificantBits: Long,
    private val leastSignificantBits: Long,
) : Serializable {

    /**
     * Folds the 64-bit XOR of both halves into 32 bits. For example, msb 0x0000000100000000 and
     * lsb 0 give 0 xor 1 = 1.
     */
    override fun hashCode(): Int {
        mostSignificantBits.xor(leastSignificantBits).let { return it.toInt() xor (it shr 32).toInt() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        // Equality depends only on the bits, so a Uuid(0, 0) built directly equals NIL even though
        // it is a separate instance.
        if (mostSignificantBits != other.mostSignificantBits || leastSignificantBits != other.leastSignificantBits) {
            return false
        }
        return true
    }

    /**
     * Returns the string representation of the UUID in the standard format.
     *
     * The standard representation is: `8-4-4-4-12` hexadecimal characters,
     * with hyphen characters between the various groups of characters.
     *
     * The order of the fields in the string representation is as follows:
     *
     * 1. [mostSignificantBits] 8 most significant hexadecimal characters (1st group)
     * 1. [mostSignificantBits] next 4 hexadecimal characters (2nd group)
     * 1. [mostSignificantBits] next 4 hexadecimal characters (3rd group)
     * 1. [leastSignificantBits] next 4 hexadecimal characters (4th group)
     * 1. [leastSignificantBits] 12 least significant hexadecimal characters (5th group)
     *
     * @return the string representation of the UUID
     */
    override fun toString(): String {
        // Hyphens sit at 8, 13, 18 and 23. The hex groups fill 0-7, 9-12, 14-17, 19-22 and 24-35.
        val buffer = ByteArray(36)

        writeLongHex(leastSignificantBits, buffer, 24, 6)
        buffer[23] = '-'.code.toByte()
        writeLongHex(leastSignificantBits ushr 48, buffer, 19, 2)
        buffer[18] = '-'.code.toByte()
        writeLongHex(mostSignificantBits, buffer, 14, 2)
        buffer[13] = '-'.code.toByte()
        writeLongHex(mostSignificantBits ushr 16, buffer, 9, 2)
        buffer[8] = '-'.code.toByte()
        writeLongHex(mostSignificantBits ushr 32, buffer, 0, 4)
        return newAsciiString(buffer)
    }

    companion object {
        /**
         * The nil UUID is a special form of UUID that is specified to have all 128 bits set to zero.
         *
         * @see [fromLongs]
         */
        public val NIL: Uuid = Uuid(0, 0)

        // Orders UUIDs as unsigned 128-bit numbers, most significant bits first.
        private val COMPARATOR = Comparator<Uuid> { o1, o2 ->
            if (o1.mostSignificantBits != o2.mostSignificantBits) {
                // An unsigned compare puts ffffffff-... after 00000000-...; a signed compare would
                // put it first.
                o1.mostSignificantBits.toULong().compareTo(o2.mostSignificantBits.toULong())
            } else {
                o1.leastSignificantBits.toULong().compareTo(o2.leastSignificantBits.toULong())
            }
        }

        /**
         * Returns a new UUID created by [UuidGenerator].
         *
         * @return the newly-generated [Uuid].
         */
        public fun randomUuid(): Uuid = UuidGenerator.randomUuid()

        /**
         * Creates a new [Uuid] from its standard string representation.
         *
         * The standard representation of a UUID looks like this: `80d74f8a-06b6-4c4a-93c1-9d1639441211`
         * For details about the string representation, see [toString].
         *
         * @param uuidString the string to extract the UUID from
         * @return a [Uuid] extracted from the string of the standard string representation
         * @throws IllegalArgumentException when the string is not 36 characters long
         * @see [toString]
         */
        public fun fromString(uuidString: String): Uuid {
            // The length is checked before any substring is parsed.
            require(uuidString.length == 36) { "Expected a 36-char string in the standard uuid format." }
            val a1 = uuidString.parseHex(0, 8) shl 32
            uuidString.checkHyphenAt(8)
            val a2 = (uuidString.parseHex(9, 13) shl 16)
            uuidString.checkHyphenAt(13)
            val a3 = uuidString.parseHex(14, 18)
            uuidString.checkHyphenAt(18)
            val a4 = (uuidString.parseHex(19, 23) shl 48)
            uuidString.checkHyphenAt(23)
            // For example, "00000001-0002-0003-0004-000000000005" gives msb 0x0000000100020003 and
            // lsb 0x0004000000000005.
            return fromLongs(
                a1 or a2 or a3,
                a4 or uuidString.parseHex(24, 36),
            )
        }

        /**
         * Creates an [Uuid] from a binary representation.
         *
         * @param byteArray the byte array of exactly 16 bytes to create the UUID from
         * @return a [Uuid] parsed from the binary representation
         * @throws IllegalArgumentException if the array size does not equal 16 bytes
         */
        public fun fromBytes(byteArray: ByteArray): Uuid {
            // The first eight bytes become the most significant half and the last eight the least.
            require(byteArray.size == 16) { "Expected exactly 16 bytes" }

            return fromLongs(
                byteArray.readLong(0),
                byteArray.readLong(8),
            )
        }

        /**
         * Creates a [Uuid] object from its most and least significant 64 bit parts.
         *
         * Passing mostSignificantBits 0 and leastSignificantBits 0 will return [NIL].
         *
         * @param mostSignificantBits a long holding the 64 most significant bits of the UUID
         * @param leastSignificantBits a long holding the 64 least significant bits of the UUID
         * @return a [Uuid] holding the given bits
         */
        public fun fromLongs(mostSignificantBits: Long, leastSignificantBits: Long): Uuid {
            return when {
                // An all-zero input returns the shared NIL. Callers should still compare with
                // equals rather than ===.
                mostSignificantBits == 0L && leastSignificantBits == 0L -> NIL
                else -> Uuid(mostSignificantBits, leastSignificantBits)
            }
        }
    }
}
