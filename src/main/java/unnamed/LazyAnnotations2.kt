/*
 * Delegates isEmpty and iteration to a list of dj obtained by reading the property delegate from
 * storageManager.i(compute).
 */
package unnamed

open class LazyAnnotations2(
    storageManager: fl8,
    compute: () -> List<dj>
): nj {

    private val annotationsLazy = storageManager.i(compute)

    private val annotations: List<dj> by annotationsLazy

    override fun isEmpty(): Boolean {
        return annotations.isEmpty()
    }

    override fun iterator(): Iterator<dj> {
        return annotations.iterator()
    }
}
