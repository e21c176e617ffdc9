/*
 * Returns parts of a package name; the nested empty provider always returns none.
 */
package unnamed

interface PackageNameProvider {
    fun getPackageParts(packageFqName: String): List<String>

    object EmptyPackageNameProvider : PackageNameProvider {
        override fun getPackageParts(packageFqName: String): List<String> = emptyList()
    }
}
