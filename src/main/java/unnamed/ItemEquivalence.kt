/*
 * Declares a single check for whether two compared items count as equivalent.
 */
package unnamed

interface ItemEquivalence {
    fun areEquivalent(first: ComparedItem, second: ComparedItem): Boolean
}
