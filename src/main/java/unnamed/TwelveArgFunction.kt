package unnamed

/**
 * A function that takes 12 arguments.
 *
 * @param P1 Parameter type 1
 * @param P2 Parameter type 2
 * @param P3 Parameter type 3
 * @param P4 Parameter type 4
 * @param P5 Parameter type 5
 * @param P6 Parameter type 6
 * @param P7 Parameter type 7
 * @param P8 Parameter type 8
 * @param P9 Parameter type 9
 * @param P10 Parameter type 10
 * @param P11 Parameter type 11
 * @param P12 Parameter type 12
 * @param R Return type
 */
interface TwelveArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R> :
    Function<R>
