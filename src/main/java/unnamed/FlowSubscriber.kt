/*
 * Contract for checking a flow of type F and creating its continuation collectors.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class FlowSubscriber<F> {

    abstract fun canCollect(flow: F): Boolean

    abstract fun createCollectors(flow: F): Array<Continuation<Unit>>

}
