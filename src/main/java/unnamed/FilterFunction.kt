/*
 * Function from P to R that also declares a Boolean test on P.
 */
package unnamed

interface FilterFunction<in P, out R> : Function1<P, R> {
    fun test(value: P): Boolean

}
