/*
 * Keeps instance ids as a stack with no duplicates. push puts a new id on top, peek reads the top
 * (or null when empty), and remove drops an id from any position.
 */
package unnamed

import java.util.ArrayDeque as ObjectDeque

class AppViewModel {

    private val instanceIds = ObjectDeque<String>()

    fun push(instanceId: String) {
        if (!instanceIds.contains(instanceId)) {
            instanceIds.addFirst(instanceId)
        }
    }

    fun remove(instanceId: String): Boolean {
        return instanceIds.remove(instanceId)
    }

    fun peek(): String? {
        return instanceIds.peek()
    }

}
