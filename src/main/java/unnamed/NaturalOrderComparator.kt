/*
 * Orders comparables by their own compareTo and hands reversal to ReverseNaturalOrder.
 */
package unnamed

private object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrder
}
