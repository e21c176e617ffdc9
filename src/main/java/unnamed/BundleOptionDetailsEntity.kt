/*
 * Pairs a bundle option with an optional list of thumbnail strings.
 */
package unnamed

data class BundleOptionDetailsEntity(
    val bundleOption: BundleOptionEntity,
    val thumbnails: List<String>?
)
