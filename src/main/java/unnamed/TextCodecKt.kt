/*
 * Converts strings to bytes and back using fixed UTF-8, ignoring the platform default.
 */
package unnamed

internal fun String.toBytes(): ByteArray {
  return toByteArray(Charsets.UTF_8)
}

internal fun ByteArray.toText(): String {
  return String(this, Charsets.UTF_8)
}
