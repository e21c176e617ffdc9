/*
 * Lists three retention levels: RUNTIME, BINARY and SOURCE.
 */
package unnamed

enum class AnnotationRetention {
    RUNTIME,
    BINARY,
    SOURCE
}
