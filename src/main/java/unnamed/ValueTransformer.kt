/*
 * Abstract one-step mapping from one Value to another Value.
 */
package unnamed

internal abstract class ValueTransformer {
    abstract fun transform(value: Value): Value
}
