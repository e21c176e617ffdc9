package unnamed

/**
 * The option card of the subscription offers under the name its mapper and screens use: the same
 * card as [BundleOptionEntity], which the option details hold.
 */
typealias BundleOption = BundleOptionEntity
