package unnamed

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

/** The network plugin of the Flipper debugging library, under the name the application gives it. */
typealias FlipperNetworkPlugin = NetworkFlipperPlugin
