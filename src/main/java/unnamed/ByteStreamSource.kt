/*
 * Declares a closeable byte source that reads into a Buffer and exposes a Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

interface ByteStreamSource : Closeable {
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
