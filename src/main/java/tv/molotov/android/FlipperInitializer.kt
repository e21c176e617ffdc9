package tv.molotov.android

import android.content.Context
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import tv.molotov.network.api.MolotovApiBuilder

/**
 * Hands the Application's network plugin to the legacy API builder, whose clients report to it.
 * The Flipper desktop client itself (native SoLoader) is not started.
 */
object FlipperInitializer {
    fun initialize(context: Context, plugin: NetworkFlipperPlugin) {
        MolotovApiBuilder.flipperNetworkPlugin = plugin
    }
}
