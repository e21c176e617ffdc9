package unnamed;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

/**
 * The network plugin that the Application builds at start-up and hands to the HTTP clients
 * (NetworkModules, ApiSettings) and to FlipperInitializer.
 */
public class SessionState extends NetworkFlipperPlugin {
}
