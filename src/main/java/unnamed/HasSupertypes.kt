/*
 * Lets a type node expose the type nodes listed as its supertypes.
 */
package unnamed

interface HasSupertypes : TypeNode {
    val supertypes: List<TypeNode>
}
