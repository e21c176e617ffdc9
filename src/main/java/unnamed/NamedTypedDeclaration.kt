/*
 * A declaration node with a LanguageTag name, a nullable-name flag and a type reference.
 */
package unnamed

interface NamedTypedDeclaration : DeclarationNode {
    val name: LanguageTag
    val isNullableName: Boolean
    val type: TypeReference
}
