package unnamed

/**
 * Adds [newCollection] to [originalCollection]:
 * - if newCollection is empty, originalCollection is returned as is (possibly null)
 * - if originalCollection is null but newCollection is not, newCollection is returned
 *   else, newCollection and originalCollection are added. if originalCollection is a LinkedHashSet
 *   we don't instantiate a second collection.
 */
fun <T> union(originalCollection: Collection<T>?, newCollection: Collection<T>): Collection<T>? {
    // if there is not new elements, we don't do anything
    if (newCollection.isEmpty()) return originalCollection
    // if original collection is null, we replace with the new one
    if (originalCollection == null) return newCollection
    // If collection is a LinkedHashSet, we don't instantiate any collection, else we do
    return when  {
        // Mutates and returns the caller's own set; anyone sharing it sees the added elements.
        originalCollection is LinkedHashSet -> {
            originalCollection.addAll(newCollection)
            originalCollection
        }
        else -> {
            // The copy keeps the original order and drops duplicates, e.g. [a, b, a] plus [b, c]
            // gives [a, b, c].
            val mutableCollection = LinkedHashSet<T>(originalCollection)
            mutableCollection.addAll(newCollection)
            mutableCollection
        }
    }
}

fun filterScopes(scopes: Iterable<ContributionScope?>): CompactList<ContributionScope> {
    val result = CompactList<ContributionScope>()
    for (rawScope in scopes) {
        // Drops null entries and the Empty scope, which is compared by identity.
        if (rawScope != null && rawScope !== ContributionScope.Empty) {
            result.add(rawScope)
        }
    }
    return result
}
