/*
 * Package fragment for a module and name whose descriptorKind is always EmptyScope.
 */
package unnamed

public class PackageFragment(module: Node, fqName: FqName) : PackageFragmentBase(module, fqName) {
    public override val descriptorKind: ContributionScope.EmptyScope get() = ContributionScope.EmptyScope
}
