package unnamed

private val identityFunction: (Any?) -> Any? = { it }
private val alwaysTruePredicate: (Any?) -> Boolean = { true }
private val voidFunction = NullFunction
private val discardOneArg: (Any?) -> Unit = {}
private val discardTwoArgs: (Any?, Any?) -> Unit = { _, _ -> }
private val discardThreeArgs: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }

@Suppress("UNCHECKED_CAST")
fun <T> getAlwaysTruePredicate(): T.() -> Boolean
    where T : Any? = alwaysTruePredicate as T.() -> Boolean

fun getDiscardThreeArgs(): (Any?, Any?, Any?) -> Unit {
    return discardThreeArgs
}
