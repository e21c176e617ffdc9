/*
 * Returns the same SearchHomeEntity instance unchanged; no copy is made.
 */
package unnamed

fun SearchHomeEntity.identity(): SearchHomeEntity {
	return this
}
