/*
 * Contract for a declaration-owning node: visitor dispatch, subtype checks, type resolution,
 * supertypes and callable lookup by name.
 */
package unnamed

internal interface Node : DeclarationOwner {
    /**
     * Defaults to null, so a node has no parent unless an implementation overrides this.
     */
    override val parent: DeclarationOwner?
        get() = null

    val declaration: Declaration
    fun <T> accept(visitor: NamedTag<T>): T?
    fun <R, D> acceptVisitor(visitor: DeclarationVisitor<R, D>, data: D): R?  = visitor.visitNode(this, data)

    fun isSubtypeOf(other: Node): Boolean

    fun resolveType(name: FqName): SectionContent?

    fun getSupertypes(): List<Node>
    fun lookupCallables(path: FqName, isSignatureValidCallback: (SimpleName) -> Boolean): Collection<FqName>
}
