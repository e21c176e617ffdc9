/*
 * Holds a version as a sequence of ints, checks it against the built-in CURRENT version, and reads
 * one from a stream.
 */
package unnamed

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class BinaryVersion2(vararg numbers: Int) : BinaryVersionBase(*numbers) {

    override fun isAtLeastCurrent(): Boolean {
        return this.isCompatibleWith(CURRENT)
    }

    companion object {
        @JvmField
        val CURRENT = BinaryVersion2(1, 0, 7)
        @JvmField
        val EMPTY = BinaryVersion2()

        @Throws(IOException::class)
        fun readVersion(stream: InputStream): BinaryVersion2 {
            val dataStream = DataInputStream(stream)
            // The first int read sets the range end, and one further int is read for each element
            // of IntRange2(1, that value), in stream order.
            val numbers = IntRange2(1, dataStream.readInt())
                .map { dataStream.readInt() }
                .toIntArray()
            return BinaryVersion2(*numbers)
        }
    }
}
