/*
 * Compresses bytes with a Deflater into a buffered downstream sink. write hands each source
 * segment to the deflater, and deflate drains the compressed output straight into the tail segment
 * of the sink's buffer, emitting as it goes. flush forces a sync flush, and close finishes the
 * stream, ends the deflater and closes the sink.
 */
package unnamed

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink : ByteSink {

    private val sink: BufferedSink
    private val deflater: Deflater
    private var closed: Boolean = false

    @Throws(IOException::class)
    private fun deflate(syncFlush: Boolean) {
        val buffer: Buffer = sink.getBuffer()
        while (true) {
            val s: Segment = buffer.writableSegment(1)
            val deflated: Int = try {
                if (syncFlush) {
                    deflater.deflate(s.data, s.limit, (8192 - s.limit), Deflater.SYNC_FLUSH)
                } else {
                    deflater.deflate(s.data, s.limit, (8192 - s.limit))
                }
            } catch (e: NullPointerException) {
                throw IOException("Deflater already closed", e)
            }
            if (deflated > 0) {
                s.limit += deflated
                buffer.setSize(buffer.size() + deflated)
                sink.emit()
            } else if (deflater.needsInput()) {
                // An empty tail segment is unlinked and returned to the pool, so the buffer never
                // keeps an empty segment.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    fun finish() {
        deflater.finish()
        deflate(false)
    }

    @Throws(IOException::class)
    public override fun close() {
        if (closed) {
            return
        }
        // All three steps run even if one fails, and only the first failure is rethrown. The sink
        // is marked closed either way, so a second close does nothing.
        var thrown: Throwable? = null
        try {
            finish()
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) {
                thrown = e
            }
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) {
                thrown = e
            }
        }
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    public override fun flush() {
        deflate(true)
        sink.flush()
    }

    public override fun timeout(): Timeout {
        return sink.timeout()
    }

    public override fun toString(): String {
        return "DeflaterSink($sink)"
    }

    @Throws(IOException::class)
    public override fun write(source: Buffer, byteCount: Long) {
        IoUtil.checkOffsetAndCount(source.size(), 0, byteCount)
        var byteCount: Long = byteCount
        while (byteCount > 0) {
            val head: Segment = source.head!!
            // Each pass takes at most one segment. Writing 10000 bytes from full 8192-byte
            // segments deflates 8192 bytes and then 1808.
            val toDeflate: Int = minOf(byteCount, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)
            deflate(false)
            source.setSize(source.size() - toDeflate)
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            byteCount -= toDeflate.toLong()
        }
    }

    constructor(sink: ByteSink, deflater: Deflater) : this(OkioExtensions.buffer(sink), deflater) {
    }

    constructor(sink: BufferedSink, deflater: Deflater) {
        this.deflater = deflater
        this.sink = sink
    }
}
