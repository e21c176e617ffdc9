/*
 * Contract for mapping one KotlinType to another, with a readiness flag.
 */
package unnamed

interface TypeMapper {
    val isReady: Boolean

    fun mapType(type: KotlinType): KotlinType
}
