/*
 * Swaps the annotations held in a type attribute set, adding a holder only when the new
 * annotations are non-empty.
 */
package unnamed

internal fun TypeAttributeSet.replaceAnnotations(newAnnotations: Annotations): TypeAttributeSet {
    // An identical instance returns the set unchanged.
    if (this.attributesOf() === newAnnotations) return this

    var result = this
    // Drops any existing holder first; a null remove result keeps the current set.
    result.attributesHolderOf()?.let { result = result.remove(it) ?: result }
    if (newAnnotations.iterator().hasNext() || !newAnnotations.isEmpty()) {
        result = result.add(AttributesHolder(newAnnotations))
    }

    return result
}

internal fun Annotations.createTypeWithAnnotations(): TypeAttributeSet =
    AttributesProviderDefaults.toAttributes(this)
