/*
 * A type that copies itself with new nullability, annotations or arguments; unwrap is final and
 * returns the instance itself.
 */
package unnamed

abstract class TypeMarkerBase : KotlinType() {
    abstract fun withNullability(newNullability: Boolean): TypeMarkerBase

    abstract fun withAnnotations(newAnnotations: Event2): TypeMarkerBase

    abstract fun withArguments(newArguments: AttributeSet2): TypeMarkerBase

    final override fun unwrap(): TypeMarkerBase = this
}
