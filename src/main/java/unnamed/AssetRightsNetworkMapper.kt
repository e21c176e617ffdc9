package unnamed

import tv.molotov.core.shared.api.model.AssetRightsNetworkModel

/** The rights that the network leaves out are not granted. */
fun AssetRightsNetworkModel.toAssetRights() = AssetRightsEntity(
    cast = cast,
    record = record ?: false,
    recordProgram = recordProgram ?: false,
    recordEpisode = recordEpisode ?: false,
    seek = seek,
    recommend = recommend ?: false,
    startOver = startOver ?: false,
)
