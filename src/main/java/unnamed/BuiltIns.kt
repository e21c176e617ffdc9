/*
 * Default built-ins module, initialized on construction unless disabled; one lazily created
 * instance is shared.
 */
package unnamed

class BuiltIns(shouldInitialize: Boolean = true) : BaseBuiltIns(ModuleName("DefaultBuiltIns")) {
    init {
        if (shouldInitialize) {
            initialize(false)
        }
    }

    companion object {
        val instance: BuiltIns by lazy { BuiltIns() }
    }
}
