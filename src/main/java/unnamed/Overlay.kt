package unnamed

/** The start-over ads that come with a loaded asset: streams ([AssetLoadListener.onAssetLoaded]). */
typealias Overlay = tv.molotov.model.Stream
