/*
 * Abstract base that passes its single value straight to ConstantValue.
 */
package unnamed

abstract class BaseValueHolder<out T> protected constructor(t: T) : ConstantValue<T>(t)
