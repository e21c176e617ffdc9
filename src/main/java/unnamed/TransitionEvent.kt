/*
 * Models close, hide and open transition events, each with a transitionId. isOpen is true only for
 * Open, and equality compares both kind and id.
 */
package unnamed

sealed class TransitionEvent(open val transitionId: Int) {

    val isOpen: Boolean
        get() = this is Open

    data class Close(override val transitionId: Int) : TransitionEvent(transitionId)
    data class Hide (override val transitionId: Int) : TransitionEvent(transitionId)
    data class Open (override val transitionId: Int) : TransitionEvent(transitionId)

}
