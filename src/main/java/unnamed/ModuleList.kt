package unnamed

import org.koin.core.module.Module
import tv.molotov.android.subscription.offers.bundleOfferModules

/**
 * BundleOptionsModule.module comes first, followed by every bundleOfferModules entry in order.
 */
object ModuleList {
    val modules: List<Module> = BundleOptionsModule.module + bundleOfferModules
}
