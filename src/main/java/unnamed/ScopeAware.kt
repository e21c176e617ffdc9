package unnamed

/**
 * Implemented by objects that can be bound to a [Scope].
 */
interface ScopeAware {
    /**
     * Receives the Scope this object is to be bound to.
     */
    fun bind(scope: Scope)
}
