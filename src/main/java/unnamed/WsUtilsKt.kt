/*
 * Public top-level constant holding this source file's name.
 */
package unnamed

public val fileName: String = "WsUtils.kt"
