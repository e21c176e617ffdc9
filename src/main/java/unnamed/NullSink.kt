package unnamed

import java.io.EOFException

/**
 * A sink that discards all data written to it.
 */
internal class NullSink : ByteSink {
    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping still removes the bytes, so writers see them consumed. It fails when byteCount
        // exceeds what source holds.
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {}
}
