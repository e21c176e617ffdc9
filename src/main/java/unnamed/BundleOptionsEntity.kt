/*
 * Data for a list of bundle options and an optional continue button.
 */
package unnamed

data class BundleOptionsEntity(
    val bundleOptions: List<BundleOption>,
    val continueButtonLabel: String?,
    val continueButtonDescription: String?,
)
