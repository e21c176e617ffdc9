/*
 * Abstract function-object base with a fixed arity, whose toString renders lambda form only when
 * completion is null.
 */
package unnamed

abstract class LambdaImpl(override val arity: Int, completion: Continuation<Any?>?) :
    tv1(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
