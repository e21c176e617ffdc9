/*
 * Receives what override resolution reports: fake overrides to add, plus inheritance and override
 * conflicts. By default, setOverriddenDescriptors records the overridden set on the member itself.
 */
package unnamed

abstract class OverridingStrategy {
    abstract fun addFakeOverride(fakeOverride: CallableMemberDescriptor)
    abstract fun inheritanceConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor)
    abstract fun overrideConflict(fromSuper: CallableMemberDescriptor, fromSub: CallableMemberDescriptor)

    open fun setOverriddenDescriptors(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        member.setOverriddenDescriptors(overridden)
    }
}
