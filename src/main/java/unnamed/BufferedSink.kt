/*
 * Declares a buffered byte sink that is also a WritableByteChannel, so it can be passed where a
 * channel is expected. Every write method returns a BufferedSink, so calls can be chained, and
 * each may throw IOException. The buffer property exposes the sink's internal Buffer.
 */
package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel
import java.nio.charset.Charset

public interface BufferedSink : ByteSink, WritableByteChannel {
    /** This sink's internal buffer. */
    public val buffer: Buffer

    /**
     * flush is redeclared here so that it carries the IOException declaration for Java callers.
     */
    @Throws(IOException::class)
    public override fun flush()

    @Throws(IOException::class)
    public fun K(): BufferedSink

    @Throws(IOException::class)
    public fun N(): BufferedSink

    @Throws(IOException::class)
    public fun writeAll(source: ByteStreamSource): Long

    @Throws(IOException::class)
    public fun writeUtf8(string: String): BufferedSink
    @Throws(IOException::class)
    public fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): BufferedSink

    @Throws(IOException::class)
    public fun Q(byteString: ByteString): BufferedSink

    /**
     * Unlike the writeUtf8 overloads, this method takes an explicit Charset.
     */
    @Throws(IOException::class)
    public fun writeString(string: String, charset: Charset): BufferedSink

    @Throws(IOException::class)
    public fun V(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    public fun r0(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    public fun L(value: Int): BufferedSink
    @Throws(IOException::class)
    public fun c0(value: Int): BufferedSink

    @Throws(IOException::class)
    public fun i0(value: Int): BufferedSink
    @Throws(IOException::class)
    public fun Z(value: Long): BufferedSink
    @Throws(IOException::class)
    public fun t0(value: Long): BufferedSink
}
