/*
 * Holds a select clause's object, registration function and optional cancellation constructor;
 * result processing always uses the SelectDefaults default.
 */
package unnamed

class SelectClauseImpl(
    override val clauseObject: Any,
    override val regFunc: TriFunction<Any, SelectInstance<*>, Any, Unit>,
    override val onCancellationConstructor: TriFunction<SelectInstance<*>, Any, Any, TriFunction<Throwable, Any, CallerContext, Unit>>? =
        null
) : ContentMarker {
    override val processResFunc: TriFunction<Any, Any, Any, Any?> =
        SelectDefaults.defaultProcessResFunc()
}
