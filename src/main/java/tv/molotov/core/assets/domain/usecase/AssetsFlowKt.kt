/*
 * Exposes the repository's assetFlow as an AssetsFlow by delegation, so each collection subscribes
 * straight to that shared flow.
 */
@file:JvmName("AssetsFlowKt")

package tv.molotov.core.assets.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.repository.AssetRepository

fun createAssetsFlow(repository: AssetRepository): AssetsFlow {
    return object : AssetsFlow, Flow<AssetEntity> by repository.assetFlow {}
}
