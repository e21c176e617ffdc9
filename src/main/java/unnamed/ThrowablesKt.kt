/*
 * Detects the IntelliJ cancellation exception, including its subclasses, by comparing class names
 * up the hierarchy.
 */
package unnamed

internal fun Throwable.isProcessCanceledException(): Boolean {
    var currentClass = javaClass as Class<*>?
    while (currentClass != null) {
        if (currentClass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        // The walk ends after Object, whose superclass is null.
        currentClass = currentClass.superclass
    }
    return false
}

// Always throws the given throwable; never returns.
internal fun rethrowUnchecked(e: Throwable): RuntimeException {
    throw e
}
