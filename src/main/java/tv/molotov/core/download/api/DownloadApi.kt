/*
 * Declares an empty public interface that has no members or behaviour of its own.
 */
package tv.molotov.core.download.api

interface DownloadApi
