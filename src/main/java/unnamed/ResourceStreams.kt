/*
 * Opens a classpath resource, using the system loader when the class has no loader, and returns
 * null if the resource is missing.
 */
package unnamed

import java.io.InputStream

class ResourceStreams {
    fun openResourceStream(path: String): InputStream? {
        val loader = javaClass.classLoader ?: return ClassLoader.getSystemResourceAsStream(path)
        val url = loader.getResource(path) ?: return null
        // Caching is turned off so the connection does not reuse a cached copy.
        return url.openConnection().apply { useCaches = false }.getInputStream()
    }
}
