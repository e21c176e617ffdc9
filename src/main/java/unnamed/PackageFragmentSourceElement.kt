/*
 * Source element for a package fragment that reports no source file and prints its member keys.
 */
package unnamed

class PackageFragmentSourceElement(private val packageFragment: PackageFragmentDescriptor) :
    SourceElement {
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
    override fun toString() = "$packageFragment: ${packageFragment.members.keys}"
}
