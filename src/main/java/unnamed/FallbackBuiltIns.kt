/*
 * One BuiltIns instance held by the companion, initialized with true on construction, using the
 * default supertype loop checker.
 */
package unnamed

/**
 * Built-ins instance used as a fallback.
 */
internal class FallbackBuiltIns private constructor() :
    BuiltIns(TargetNames("FallbackBuiltIns")) {
    init {
        initialize(true)
    }

    override fun getSupertypeLoopChecker(): SupertypeLoopChecker.Default = SupertypeLoopChecker.Default

    companion object {
        val instance: BuiltIns = FallbackBuiltIns()
    }
}
