/*
 * Stores and reads feature flag and config values through two DAOs, implementing
 * LocalFeatureDataSource. Reads look up a row by the enum's key and return its value. Writes
 * convert the whole map to items and pass them to clearAndAdd. Every DAO call runs on
 * Dispatchers.IO, so callers suspend until the database work is done.
 */
package tv.molotov.core.feature.db.datasource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.persistence.feature.dao.FeatureConfigsDao
import tv.molotov.persistence.feature.dao.FeatureFlagsDao
import unnamed.toFeatureConfigItems
import unnamed.toFeatureFlagItems

public class DBFeatureDataSource(private val featureFlagsDao: FeatureFlagsDao, private val featureConfigsDao: FeatureConfigsDao) : LocalFeatureDataSource {

    /**
     * Returns null, not the flag's defaultValue, when the DAO finds no row for flag.key, so any
     * fallback to the default is left to the caller.
     */
    override suspend fun isEnabled(flag: FeatureFlagEntity): Boolean? =
        withContext(Dispatchers.IO) {
            featureFlagsDao.getFeatureWithName(flag.key)?.value
        }

    override suspend fun get(config: FeatureConfigEntity): String? =
        withContext(Dispatchers.IO) {
            featureConfigsDao.getFeatureWithName(config.key)?.value
        }

    override suspend fun setFlags(flags: Map<FeatureFlagEntity, Boolean>) {
        withContext(Dispatchers.IO) {
            // The map is converted in one go and handed to clearAndAdd as a single list, so even
            // an empty map still reaches the DAO.
            flags.toFeatureFlagItems().let { items ->
                featureFlagsDao.clearAndAdd(items)
            }
        }
    }

    override suspend fun setConfigs(configs: Map<FeatureConfigEntity, String>) {
        withContext(Dispatchers.IO) {
            configs.toFeatureConfigItems().let { items ->
                featureConfigsDao.clearAndAdd(items)
            }
        }
    }
}
