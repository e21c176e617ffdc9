/*
 * Holds scope instances by string key; closeAll calls onClose on each but does not remove any.
 */
package unnamed

class ScopeInstanceRegistry(private val _koin: KoinScope) {
    private val instances = HashMap<String, ScopeInstance>()
    fun closeAll() {
        instances.values.forEach { it.onClose() }
    }
}
