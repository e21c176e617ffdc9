/*
 * Declares a byte destination: write receives a DataBuffer and a byteCount, write, flush and close
 * may throw IOException, and timeout returns an IoTimeout.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

public interface ByteSink : Closeable, Flushable {
    @Throws(IOException::class)
    public fun write(source: DataBuffer, byteCount: Long)

    @Throws(IOException::class)
    public override fun flush()

    @Throws(IOException::class)
    public override fun close()

    public fun timeout(): IoTimeout
}
