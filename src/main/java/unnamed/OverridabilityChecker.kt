/*
 * Rules on overrides only between two property descriptors with the same name, and the outcome
 * depends solely on which of them has no getter. Every other pair of descriptors is left UNKNOWN.
 */
package unnamed

import unnamed.OverridabilityStrategy.ContractKind
import unnamed.OverridabilityStrategy.Overridability

class OverridabilityChecker : OverridabilityStrategy {
    override fun getContractKind(): ContractKind {
        return ContractKind.BOTH
    }

    override fun getOverridability(
        superDescriptor: Descriptor,
        subDescriptor: Descriptor,
        callContext: CallContext?
    ): Overridability {

        if (subDescriptor is PropertyDescriptor && superDescriptor is PropertyDescriptor) {
            if (subDescriptor.name != superDescriptor.name) {
                return Overridability.UNKNOWN
            }
            // Both getter-less: OVERRIDABLE; exactly one getter-less: INCOMPATIBLE; both with
            // getters: UNKNOWN.
            return if (subDescriptor.hasNoGetter && superDescriptor.hasNoGetter) {
                Overridability.OVERRIDABLE
            } else if (subDescriptor.hasNoGetter || superDescriptor.hasNoGetter) {
                Overridability.INCOMPATIBLE
            } else {
                Overridability.UNKNOWN
            }
        } else {
            return Overridability.UNKNOWN
        }
    }
}
