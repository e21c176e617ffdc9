/*
 * Resolves configs and flags by asking an overrides store, then a local store, then a remote
 * source, and taking the first non-null answer.
 */
package tv.molotov.core.feature.data.repository

import tv.molotov.core.feature.data.datasource.FeatureDataSource
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.repository.FeatureRepository
import unnamed.identity
import unnamed.toSelf

/**
 * Both local stores share one type, so argument order alone decides which one acts as overrides.
 */
class DefaultFeatureRepository(
    private val localOverridesDataSource: LocalFeatureDataSource,
    private val localDataSource: LocalFeatureDataSource,
    private val remoteDataSource: FeatureDataSource
) : FeatureRepository {

    override suspend fun get(config: FeatureConfigEntity) : String {
        val identity = config.identity()

        // Overrides first, then local values, then the remote source; a config that none holds
        // reads as empty.
        return localOverridesDataSource.get(identity)
            ?: localDataSource.get(identity)
            ?: remoteDataSource.get(identity)
            ?: ""

    }

    override suspend fun isEnabled(flag: FeatureFlagEntity): Boolean {
        val identity = flag.toSelf()
        // A released flag reads as enabled even if an override says false.
        return if (flag.isReleased) {
            true
        } else {
            // The remote source is consulted only when both local stores return null, and its
            // non-null Boolean ends the chain.
            localOverridesDataSource.isEnabled(identity)
                ?: localDataSource.isEnabled(identity)
                ?: remoteDataSource.isEnabled(identity)
        }
    }
}
