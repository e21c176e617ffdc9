/*
 * Three constants with ordinals 0, 1 and 2 in declaration order.
 */
package unnamed

enum class LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE,
}
