/*
 * Declares handlers that produce R for a ContentMarker or a ContentSource value.
 */
package unnamed

public interface FlowScopeBuilder<R> {

    public fun ContentMarker.onMarker(block: suspend () -> R)

    public fun <Q> ContentSource<out Q>.onSource(block: suspend (Q) -> R)
}
