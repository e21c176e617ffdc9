/*
 * Treats version 1.4 and above as modern and compatible: 1.3 fails, while 1.4 and 2.0 pass.
 */
package unnamed

internal fun isModernVersion(version: BinaryVersion): Boolean =
  version.major == 1 && version.minor >= 4 || version.major > 1

internal fun isCompatibleVersion(version: BinaryVersion): Boolean = isModernVersion(version)
