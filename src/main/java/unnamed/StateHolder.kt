/*
 * Sealed state with an enabled flag; ActiveState adds a session.
 */
package unnamed

internal sealed class StateHolder {

    var isEnabled = false
        private set

    class ActiveState : StateHolder() {
        var session: Event2? = null
            private set
    }
}
