/*
 * A source element that exposes a type reference and a nullability flag.
 */
package unnamed

interface TypedDeclaration : SourceElement {
    val type: TypeReference
    val isNullable: Boolean
}
