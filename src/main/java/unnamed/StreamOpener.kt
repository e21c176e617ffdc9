package unnamed

import java.io.InputStream

/**
 * An opener to get an input stream
 */
interface StreamOpener {

    /**
     * May return null, so callers must handle a missing stream.
     */
    fun openStream(fqName: FqName): InputStream?
}
