/*
 * Stores the config through ConfigDao, mapping entities to ConfigModel on reads and back on
 * writes; the flow mirrors the DAO's flow apart from that mapping, while one-shot reads and writes
 * switch dispatcher.
 */
package tv.molotov.core.config.db.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import tv.molotov.core.config.data.datasource.ConfigLocalDataSource
import tv.molotov.persistence.config.dao.ConfigDao
import unnamed.ConfigModel
import kotlinx.coroutines.Dispatchers
import unnamed.toEntity
import unnamed.toModel

class DBConfigDataSource(
    private val configDao: ConfigDao
) : ConfigLocalDataSource {

    /**
     * A null from the DAO passes through as null and is not filtered here.
     */
    override val configFlow: Flow<ConfigModel?> =
        configDao.getConfigFlow().map { it?.toModel() }

    /**
     * DAO reads and writes run on the Default dispatcher, not the caller's
     * context.
     */
    override suspend fun getConfig(): ConfigModel? = withContext(Dispatchers.Default) {
        configDao.getConfig()?.toModel()
    }

    override suspend fun setConfig(config: ConfigModel) {
        withContext(Dispatchers.Default) {
            configDao.setConfig(config.toEntity())
        }
    }
}
