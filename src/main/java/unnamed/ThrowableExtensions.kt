/*
 * Supplies Throwable helpers through an open class. addSuppressed calls Throwable.addSuppressed,
 * found by reflection, and does nothing when no such method is found. getStrategy returns a new
 * RandomImpl on each call.
 */
package unnamed

/**
 * Platform helpers for Throwable, resolved through reflection.
 */
@PublishedApi
internal open class ThrowableExtensions {
    /** Mimic Java behaviour Throwable.addSuppressed(exception) if any */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getStrategy(): RandomSource {
        return RandomImpl()
    }

    /**
     * Both lookups run once, on first use of this object. The addSuppressed match needs a method
     * with exactly one parameter of type Throwable.
     */
    private object SuppressedMethods {
        val addSuppressedMethod = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" && method.parameterTypes.single() == Throwable::class.java
        }

        @Suppress("UNUSED")
        val getSuppressedMethod = Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }
}
