/*
 * Orders comparables descending by swapping arguments; reversing it yields natural order.
 */
package unnamed

private object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = naturalOrder()
}
