/*
 * Extension returning the same BookmarkHomeEntity receiver unchanged, usable as a no-op mapping.
 */
package unnamed

fun BookmarkHomeEntity.identity(): BookmarkHomeEntity = this
