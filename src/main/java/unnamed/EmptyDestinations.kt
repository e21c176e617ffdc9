/*
 * A shared empty sequence whose take and skip return itself, so any windowing stays empty.
 */
package unnamed

internal object EmptyDestinations : TypedIterable<Any>, FlowWindow<Any> {
    override fun iterator(): Iterator<Any> = emptyList<Any>().iterator()
    override fun take(count: Int): EmptyDestinations = this
    override fun skip(count: Int): EmptyDestinations = this
}
