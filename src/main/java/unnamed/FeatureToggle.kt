/*
 * Adds to o89 a single isEnabled query returning a Boolean.
 */
package unnamed

interface FeatureToggle :
    o89 {
    fun isEnabled(): Boolean
}
