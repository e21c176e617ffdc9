/*
 * Declares an empty interface, visible only inside this module, with no members.
 */
package tv.molotov.core.download.data

internal interface DownloadDataSource
