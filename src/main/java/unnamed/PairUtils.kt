/*
 * Infix helper building a ValuePair, written as a pairOf b.
 */
package unnamed

infix fun <A, B> A.pairOf(that: B): ValuePair<A, B> = ValuePair(this, that)
