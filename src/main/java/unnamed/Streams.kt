package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Copy bytes from this [InputStream] to the given [out] [OutputStream].
 * This [InputStream] is not closed at the end of the copy.
 */
@Throws(IOException::class)
inline fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Long, so totals beyond Int.MAX_VALUE bytes do not overflow.
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // Only a negative read ends the loop. A zero-byte read writes nothing and reads again.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
