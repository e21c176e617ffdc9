/*
 * A model element with child nodes, a root name and content lookup filtered by language tag.
 */
package unnamed

interface ModelNode : ModelElement {
    val children: Collection<ModelNode>

    val root: FqName

    fun findContent(childProcessor: (LanguageTag) -> Boolean): Collection<ModelContent>
}
