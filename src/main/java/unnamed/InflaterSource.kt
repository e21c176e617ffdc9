package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

internal class InflaterSource constructor(
  private val source: BufferedSource,
  private val inflater: Inflater,
) : ByteStreamSource {
  constructor(
    source: ByteStreamSource,
    inflater: Inflater,
  ) : this(source.buffer(), inflater)

  /**
   * Bytes of the source head segment given to the inflater and not yet skipped from the source.
   */
  private var bufferBytesLeft: Int = 0
  private var closed: Boolean = false

  private fun releaseConsumedBytes() {
    if (bufferBytesLeft == 0) return
    // Input the inflater has consumed. For example, 100 given and 30 remaining means 70 are
    // skipped and 30 stay counted.
    val toRelease = bufferBytesLeft - inflater.remaining
    bufferBytesLeft -= toRelease
    source.skip(toRelease.toLong())
  }

  /**
   * Inflates at most [byteCount] bytes from the compressed [source] into [sink].
   * Returns the number of bytes inflated, which may be 0.
   */
  @Throws(IOException::class)
  internal fun inflateInto(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0
    try {
      val tail = sink.writableSegment(1)
      // Limited by the free space left in the tail segment.
      val maxBytesToInflate = minOf(byteCount, 8192 - tail.limit).toInt()
      refill()
      val bytesInflated = inflater.inflate(tail.data, tail.limit, maxBytesToInflate)
      // Must follow inflate() so the skip matches exactly what the inflater consumed.
      releaseConsumedBytes()
      return when {
        bytesInflated > 0 -> {
          tail.limit += bytesInflated
          sink.size += bytesInflated
          bytesInflated.toLong()
        }
        else -> {
          if (tail.pos == tail.limit) {
            // Unlink the empty tail segment now, rather than waiting until it is filled
            // with uncompressed bytes.
            sink.head = tail.pop()
            SegmentPool.recycle(tail)
          }
          0
        }
      }
    } catch (e: DataFormatException) {
      // Wrapped so callers only need to handle IOException.
      throw IOException(e)
    }
  }

  /** Returns true if the inflater needs input but [source] is exhausted. */
  @Throws(IOException::class)
  fun refill(): Boolean {
    if (!inflater.needsInput()) return false
    if (source.exhausted()) return true
    // Not null because the source is not exhausted. Only the head segment is handed over; later
    // refills supply the rest.
    val head = source.buffer.head!!
    bufferBytesLeft = head.limit - head.pos
    inflater.setInput(head.data, head.pos, bufferBytesLeft)
    return false
  }

  /**
   * Releases the resources used by this decompressor.
   */
  @Throws(IOException::class)
  override fun close() {
    // Repeated close is a no-op, so end() runs at most once.
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    // inflate() can return 0 while still consuming input, so retry until bytes come out or the
    // stream ends.
    while (true) {
      val bytesRead = inflateInto(sink, byteCount)
      when {
        bytesRead > 0L -> return bytesRead
        // A stream that needs a preset dictionary is reported as end of data.
        inflater.finished() || inflater.needsDictionary() -> return -1L
        source.exhausted() -> throw EOFException("source exhausted prematurely")
      }
    }
  }

  override fun timeout() = source.timeout()
}
