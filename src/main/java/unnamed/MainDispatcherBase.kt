/*
 * Base class for main-thread dispatchers. toString reports "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when this instance is the installed one, and otherwise the class
 * name and hex identity.
 */
package unnamed

internal abstract class MainDispatcherBase : CoroutineDispatcher() {
    protected fun dispatcherName(): String? {
        val main = DefaultContextHolder.mainDispatcher

        // Main
        if (this === main) return "Dispatchers.Main"

        // Dispatchers.Main.immediate
        val immediate = try { main.immediate } catch (_: UnsupportedOperationException) { null }

        if (this === immediate) return "Dispatchers.Main.immediate"

        // Unknown main dispatcher
        return null
    }

    /**
     * Validates parallelism and then returns this dispatcher through withOptionalName, instead of
     * building a limited view.
     */
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        requirePositiveParallelism(parallelism)
        return withOptionalName(this, name)
    }

    abstract val immediate: MainDispatcherBase?

    override fun toString(): String {
        return this.dispatcherName() ?: "${simpleClassName(this)}@${hexAddress(this)}"
    }
}
