/*
 * A package fragment for fqName that has no contents: lookups return an empty collection or null,
 * and there are no annotations. Two instances are equal when their e() values are equal, and
 * hashCode uses the same value.
 */
package unnamed

class EmptyPackageFragment(private val fqName: tj3) : mi7(), id4 {

    override fun e(): tj3 = fqName

    override fun q(nameFilter: (uu5) -> Boolean): Collection<ac4> {
        return emptyList()
    }

    override fun i(fqName: tj3): ob4? {
        return null
    }

    override val annotations: List<ob4>
        get() = emptyList()

    override fun C(): Boolean {
        return false
    }

    override fun u(): Collection<id4> = emptyList()

    override fun equals(other: Any?) = other is EmptyPackageFragment && e() == other.e()

    override fun hashCode() = e().hashCode()

    override fun toString() = "${this::class.java.name}: ${e()}"
}
