/*
 * Gives a Flow of AssetEntity its own named type without adding members.
 */
package tv.molotov.core.assets.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.assets.domain.model.AssetEntity

interface AssetsFlow : Flow<AssetEntity>
