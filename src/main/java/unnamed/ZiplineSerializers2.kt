/*
 * Returns the adapter argument itself, typed as a KSerializer, with no wrapping or conversion.
 */
package unnamed

import kotlinx.serialization.KSerializer

inline fun <T : cy9> asSerializer(ziplineServiceAdapter: dy9<T>): KSerializer<T> {
    return ziplineServiceAdapter
}
