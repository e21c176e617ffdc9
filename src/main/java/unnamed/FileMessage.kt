/*
 * Builds a one-line description such as "a.txt -> b.txt: done", leaving out the arrow part or the
 * message part when it is null.
 */
package unnamed

import java.io.File

internal fun describeFileTransfer(file: File, destinationFile: File?, message: String?): String =
  StringBuilder(file.toString()).apply {
    if (destinationFile != null) {
      append(" -> ").append(destinationFile)
    }
    if (message != null) {
      append(": ").append(message)
    }
  }.toString()
