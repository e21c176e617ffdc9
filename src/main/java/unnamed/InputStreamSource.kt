/*
 * Adapts a blocking InputStream into a source that reads straight into the tail segment of a
 * Buffer. The timeout is checked before each read.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.Timeout

private open class InputStreamSource(
  private val input: InputStream,
  private val timeout: Timeout,
) : ByteStreamSource {
  override fun read(sink: Buffer, byteCount: Long): Long {
    // A zero-byte request returns at once, even before the negative-count check.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    try {
      timeout.throwIfReached()
      val tail = sink.writableSegment(1)
      // The read is capped at the free room in the tail segment. For example, with a limit of
      // 8000, at most 192 bytes are copied, however large byteCount is.
      val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        // At end of stream, an empty tail segment is removed from the buffer and returned to the
        // pool.
        if (tail.pos == tail.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
          return -1
        }
        return -1
      }
      tail.limit += bytesRead
      sink.size += bytesRead
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Assertion errors that come from a socket are rethrown as IOException; all others propagate
      // unchanged.
      if (isAssertionFromSocket(e)) throw IOException(e)
      throw e
    }
  }

  override fun timeout(): Timeout {
    return timeout
  }

  override fun close() {
    input.close()
  }

  override fun toString() = "source($input)"
}
