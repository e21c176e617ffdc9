/*
 * Singleton State with no data whose string form is "Active".
 */
package unnamed

private object ActiveState : State {
    override fun toString(): String = "Active"
}
