/*
 * A marker interface whose only implementation is the object SentinelImpl.
 */
package unnamed

interface Sentinel {
    object SentinelImpl : Sentinel
}
