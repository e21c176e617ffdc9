/*
 * Private wrapper that keeps one ActiveSource value as a plain JVM field.
 */
package unnamed

private class ActiveSourceHolder(@JvmField val state: ActiveSource)
