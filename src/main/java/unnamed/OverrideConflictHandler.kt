package unnamed

/**
 * Both conflict kinds go to one resolveConflict, with the inherited or super descriptor always
 * first.
 */
abstract class OverrideConflictHandler : OverridingStrategy() {
    override fun inheritanceConflict(first: CallableDescriptor, second: CallableDescriptor) {
        resolveConflict(first, second)
    }

    override fun overrideConflict(fromSuper: CallableDescriptor, fromCurrent: CallableDescriptor) {
        resolveConflict(fromSuper, fromCurrent)
    }

    protected abstract fun resolveConflict(first: CallableDescriptor, second: CallableDescriptor)
}
