/*
 * Funnels both inheritance conflicts and override conflicts into one abstract resolveConflict, so
 * subclasses handle both alike; for overrides the member from the supertype is passed first.
 */
package unnamed

abstract class OverrideConflictHandler : OverridingStrategy() {
    override fun inheritanceConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor) {
        resolveConflict(first, second)
    }

    override fun overrideConflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {
        resolveConflict(fromSuper, fromCurrent)
    }

    protected abstract fun resolveConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor)
}
