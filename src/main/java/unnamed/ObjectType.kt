/*
 * Two-state sealed type whose hash and text come from the subclass simple name.
 */
package unnamed

sealed class ObjectType {

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String = this::class.simpleName!!

    object Idle : ObjectType()

    object Active : ObjectType()
}
