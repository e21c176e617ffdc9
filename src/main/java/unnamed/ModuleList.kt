package unnamed

/**
 * BundleOffsetsModule.module comes first, followed by every bundleOfferModules entry in order.
 */
val modules: List<Module> = BundleOffsetsModule.module + bundleOfferModules
