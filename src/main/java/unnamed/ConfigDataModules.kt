/*
 * Wires the configuration data layer in two Koin modules. Remote calls go from Retrofit to
 * ConfigApi to NetworkConfigDataSource, and local storage goes from ConfigDataBase to ConfigDao to
 * DBConfigDataSource. A singleton ConfigRepositoryImpl combines both sources. The two modules must
 * load together, because the repository resolves types that only the network module binds.
 * ConfigDataBase and the qualified Retrofit come from elsewhere.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.config.api.ConfigApi
import tv.molotov.core.config.api.NetworkConfigDataSource
import tv.molotov.core.config.data.datasource.ConfigDataSource
import tv.molotov.core.config.data.datasource.ConfigLocalDataSource
import tv.molotov.core.config.data.repository.ConfigRepositoryImpl
import tv.molotov.core.config.db.datasource.DBConfigDataSource
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.persistence.config.dao.ConfigDao
import tv.molotov.persistence.config.db.ConfigDataBase

object ConfigDataModules {
    private fun defineNetworkModule(module: Module) {
        module.single { createConfigApi(this, it) }
        // A factory, but the singleton repository keeps the one instance it receives when it is
        // created.
        module.factory { createConfigDataSource(this, it) }
        module.single { createConfigDao(this, it) }
        module.single { createLocalConfigDataSource(this, it) }
    }

    private fun defineRepositoryModule(module: Module) {
        module.single { createConfigRepository(this, it) }
    }

    /**
     * Uses the Retrofit bound under the NO_AUTH_RETROFIT qualifier; without that named binding,
     * resolution fails when ConfigApi is first requested.
     */
    private fun createConfigApi(scope: Scope, params: ParametersHolder): ConfigApi =
        scope.get<Retrofit>(
            named("NO_AUTH_RETROFIT")
        ).create(ConfigApi::class.java)

    private fun createConfigDataSource(scope: Scope, params: ParametersHolder): ConfigDataSource =
        NetworkConfigDataSource(scope.get<ConfigApi>())

    private fun createConfigDao(scope: Scope, params: ParametersHolder): ConfigDao {
        return scope.get<ConfigDataBase>().configDao()
    }

    private fun createLocalConfigDataSource(scope: Scope, params: ParametersHolder): ConfigLocalDataSource {
        return DBConfigDataSource(scope.get<ConfigDao>())
    }

    private fun createConfigRepository(scope: Scope, params: ParametersHolder): ConfigRepository =
        ConfigRepositoryImpl(
            scope.get<ConfigDataSource>(),
            scope.get<ConfigLocalDataSource>()
        )

    /**
     * These vals must stay above modules, because object properties initialise in textual order;
     * placing modules first would combine null references.
     */
    private val networkModule = module { defineNetworkModule(this) }
    private val repositoryModule = module { defineRepositoryModule(this) }
    val modules: List<Module> = networkModule + repositoryModule
}
