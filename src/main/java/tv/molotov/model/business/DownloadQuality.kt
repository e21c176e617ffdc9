/*
 * Wraps a download quality value as a single string.
 */
package tv.molotov.model.business

class DownloadQuality(val quality: String)
