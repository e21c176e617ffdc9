/*
 * Declares an abstract mapping from one Transformable to another.
 */
package unnamed

abstract class Transformer {
    abstract fun transform(models: Transformable): Transformable
}
