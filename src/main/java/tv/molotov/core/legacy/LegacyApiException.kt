/*
 * An exception with a fixed message and no cause or extra data.
 */
package tv.molotov.core.legacy

class LegacyApiException : Exception("Legacy error append")
