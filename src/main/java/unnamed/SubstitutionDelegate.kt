/*
 * Open, so subclasses can override some of the five k89 members and leave the rest to the wrapped
 * instance; g passes its type and position through unchanged.
 */
package unnamed

/**
 * A substitution that forwards every call to [substitution].
 */
open class SubstitutionDelegate(private val substitution: k89) : k89() {
    override fun a(): Boolean = substitution.a()

    override fun e(key: uw4): c89? = substitution.e(key)

    override fun d(annotations: nj): nj = substitution.d(annotations)

    override fun f(): Boolean = substitution.f()

    override fun g(topLevelType: uw4, position: vl9): uw4 {
        return substitution.g(topLevelType, position)
    }
}
